// Stand-in for Minecraft's BooleanOp (not served here): only OR is used.
package net.minecraft;

@FunctionalInterface
public interface class_247 {
    class_247 field_1366 = (first, second) -> first || second;

    boolean apply(boolean first, boolean second);
}
