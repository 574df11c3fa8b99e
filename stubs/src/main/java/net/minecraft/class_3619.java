// Stand-in for Minecraft's PushReaction (not served here): only the value the mod uses.
package net.minecraft;

public enum class_3619 {
    field_15972
}
