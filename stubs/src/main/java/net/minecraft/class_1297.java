// Stand-in for Minecraft's Entity (not served here): a position and a horizontal facing in a level.
package net.minecraft;

public abstract class class_1297 implements class_2165 {
    protected class_1937 level;
    private double x;
    private double y;
    private double z;
    private class_2350 facing = class_2350.field_11043;

    protected class_1297(class_1937 level) {
        this.level = level;
    }

    public class_1937 method_37908() {
        return level;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Returns the stored value that setFacing sets. The game's Entity derives its horizontal
     * direction from its yaw rotation instead.
     */
    public class_2350 method_5735() {
        return facing;
    }

    public void setFacing(class_2350 facing) {
        this.facing = facing;
    }

    @Override
    public void method_43496(class_2561 message) {
    }
}
