// Stand-in for Minecraft's ItemLike (not served here).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
