// Stand-in for Minecraft's Shapes (not served here): shapes built and joined as lists of boxes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 BLOCK = method_1081(0, 0, 0, 1, 1, 1);

    private class_259() {
    }

    public static class_265 method_1073() {
        return EMPTY;
    }

    public static class_265 method_1077() {
        return BLOCK;
    }

    public static class_265 method_1078(class_238 box) {
        return method_1081(box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324);
    }

    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX > maxX || minY > maxY || minZ > maxZ) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        // A box of zero size still gives a one-box shape here, where the game returns the empty
        // shape.
        return new class_265(List.of(new class_238(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public static class_265 method_1072(class_265 first, class_265 second, class_247 op) {
        // The game merges the result into one optimized shape, while this stub only drops exactly
        // repeated boxes, so touching or overlapping boxes stay separate.
        return method_1082(first, second, op).method_1097();
    }

    /** Only the union (OR) is supported: the boxes of both shapes. */
    public static class_265 method_1082(class_265 first, class_265 second, class_247 op) {
        if (!op.apply(false, true) || !op.apply(true, false) || op.apply(false, false)) {
            throw new UnsupportedOperationException("Only OR is supported by this stand-in");
        }
        List<class_238> boxes = new ArrayList<>(first.method_1090());
        boxes.addAll(second.method_1090());
        return new class_265(boxes);
    }
}
