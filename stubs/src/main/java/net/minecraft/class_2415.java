// Stand-in for Minecraft's Mirror (not served here).
package net.minecraft;

public enum class_2415 implements class_3542 {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /** A half turn when the mirror flips the direction's axis (LEFT_RIGHT: north/south, FRONT_BACK: east/west). */
    public class_2470 method_10345(class_2350 direction) {
        boolean flips = this == LEFT_RIGHT ? direction.method_10165() != 0 : this == FRONT_BACK && direction.method_10148() != 0;
        return flips ? class_2470.CLOCKWISE_180 : class_2470.NONE;
    }

    @Override
    public String method_15434() {
        return name().toLowerCase();
    }
}
