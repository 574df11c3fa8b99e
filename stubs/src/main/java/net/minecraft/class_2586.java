// Stand-in for Minecraft's BlockEntity (not served here).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 blockState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        // Keeps the given position object itself, where the game stores an immutable copy of it.
        this.field_11867 = pos;
        this.blockState = state;
    }

    @Nullable
    public class_1937 method_10997() {
        return field_11863;
    }

    public void method_31662(class_1937 level) {
        this.field_11863 = level;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return blockState;
    }

    public void method_31664(class_2680 state) {
        this.blockState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    /** The game marks the chunk for saving here; this stand-in saves every block entity on a restart. */
    public void method_5431() {
    }

    protected void method_11007(class_2487 tag) {
    }

    public void method_11014(class_2487 tag) {
    }

    public final class_2487 method_38244() {
        class_2487 tag = new class_2487();
        method_11007(tag);
        return tag;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        return null;
    }
}
