// Stand-in for Minecraft's StringRepresentable (not served here).
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
