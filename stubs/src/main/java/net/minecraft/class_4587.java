// Stand-in for Minecraft's PoseStack (not served here): a stack of position and normal matrices on JOML.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 last = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    public void method_22909() {
        if (stack.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        stack.removeLast();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().pose.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.getLast().pose.scale(x, y, z);
        // In the real PoseStack, a uniform positive scale leaves the normal matrix unchanged, and
        // other scales rescale its reciprocals by an inverse cube root; this stub always scales
        // the normal matrix by plain reciprocals.
        stack.getLast().normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
    }

    public void method_22907(Quaternionf rotation) {
        stack.getLast().pose.rotate(rotation);
        stack.getLast().normal.rotate(rotation);
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public static final class class_4665 {
        private final Matrix4f pose;
        private final Matrix3f normal;

        private class_4665(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f method_23761() {
            return pose;
        }

        public Matrix3f method_23762() {
            return normal;
        }
    }
}
