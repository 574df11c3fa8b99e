// Stand-in for Minecraft's SharedSuggestionProvider (not served here).
package net.minecraft;

public interface class_2172 {
    boolean method_9259(int level);
}
