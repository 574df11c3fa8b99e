// Stand-in for Minecraft's Tag (not served here).
package net.minecraft;

public interface class_2520 {
    byte method_10711();
}
