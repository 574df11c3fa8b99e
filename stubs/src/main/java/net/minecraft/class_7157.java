// Stand-in for Minecraft's CommandBuildContext (not served here): a parameter type only.
package net.minecraft;

public interface class_7157 {
}
