// Stand-in for Minecraft's Blocks (not served here): only air, registered as minecraft:air.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = class_2378.method_10226(class_7924.field_41254, "air", new class_2248(class_4970.class_2251.method_9637()));

    private class_2246() {
    }
}
