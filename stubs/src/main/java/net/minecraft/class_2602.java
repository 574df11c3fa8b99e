// Stand-in for Minecraft's ClientGamePacketListener (not served here): a type argument only.
package net.minecraft;

public interface class_2602 {
}
