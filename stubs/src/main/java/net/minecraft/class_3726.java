// Stand-in for Minecraft's CollisionContext (not served here): a parameter type only.
package net.minecraft;

public interface class_3726 {
}
