// Stand-in for Minecraft's GuiEventListener (not served here).
package net.minecraft;

public interface class_364 {
    default boolean method_25400(char codePoint, int modifiers) {
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }
}
