// Stand-in for Minecraft's CollisionGetter (not served here).
package net.minecraft;

public interface class_1941 extends class_1922 {
    class_2784 method_8621();
}
