// Stand-in for Minecraft's ClientboundBlockEntityDataPacket (not served here): carries a block entity's update tag.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2591<?> type;
    private final class_2487 tag;

    private class_2622(class_2591<?> type, class_2487 tag) {
        this.type = type;
        this.tag = tag;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11017(), blockEntity.method_16887());
    }

    public class_2591<?> method_11291() {
        return type;
    }

    public class_2487 method_11290() {
        return tag;
    }
}
