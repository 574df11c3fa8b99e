// Stand-in for Minecraft's Rotation (not served here).
package net.minecraft;

public enum class_2470 implements class_3542 {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    public class_2350 method_10503(class_2350 direction) {
        if (direction.method_10164() != 0) {
            return direction;
        }
        return switch (this) {
            case NONE -> direction;
            case CLOCKWISE_90 -> direction.method_10170();
            case CLOCKWISE_180 -> direction.method_10153();
            case COUNTERCLOCKWISE_90 -> direction.method_10160();
        };
    }

    @Override
    public String method_15434() {
        // CLOCKWISE_180 comes out as "clockwise_180" here, while Minecraft names it "180".
        return name().toLowerCase();
    }
}
