// Stand-in for Minecraft's com.mojang.math.Axis (not served here): rotations about an axis, on JOML.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);

    Quaternionf method_46349(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return method_46349((float) Math.toRadians(degrees));
    }
}
