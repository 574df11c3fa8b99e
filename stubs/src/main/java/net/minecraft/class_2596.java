// Stand-in for Minecraft's Packet (not served here).
package net.minecraft;

public interface class_2596<T> {
}
