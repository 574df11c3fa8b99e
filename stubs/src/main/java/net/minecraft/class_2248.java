// Stand-in for Minecraft's Block (not served here): builds its StateDefinition through
// createBlockStateDefinition (method_9515) in the constructor, as the game does.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    /** A box given in sixteenths of a block. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_259.method_1081(minX / 16.0D, minY / 16.0D, minZ / 16.0D, maxX / 16.0D, maxY / 16.0D, maxZ / 16.0D);
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    @Nullable
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
    }

    /**
     * Empty here, while Minecraft's version also spawns break particles and emits a block-destroy
     * game event.
     */
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    @Override
    public class_1792 method_8389() {
        // A block with no item gives null here, while Minecraft gives the air item.
        return class_1792.BY_BLOCK.get(this);
    }

    @Override
    public String toString() {
        return "Block{" + class_2378.method_10221(this) + "}";
    }
}
