// Stand-in for Minecraft's FormattedText (not served here).
package net.minecraft;

public interface class_5348 {
    String getString();
}
