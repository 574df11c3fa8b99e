// Stand-in for Minecraft's LevelAccessor (not served here).
package net.minecraft;

public interface class_1936 extends class_1941, class_1945 {
}
