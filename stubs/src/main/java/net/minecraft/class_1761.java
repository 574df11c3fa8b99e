// Stand-in for Minecraft's CreativeModeTab (not served here), with its Builder and display items.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;
    private final class_7914 generator;

    private class_1761(class_2561 title, Supplier<class_1799> icon, class_7914 generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    /**
     * Row and column are ignored here. The game's builder stores them as the tab's position.
     */
    public static class_7913 method_47307(class_7915 row, int column) {
        return new class_7913();
    }

    public class_2561 method_7737() {
        return title;
    }

    public class_1799 method_7747() {
        return icon.get();
    }

    /** The items the tab lists, in the order its generator gives them. */
    public List<class_1799> method_45414() {
        List<class_1799> items = new ArrayList<>();
        generator.accept(new class_8128(), items::add);
        return items;
    }

    public enum class_7915 {
        field_41049,
        field_41050
    }

    public static class class_7913 {
        private class_2561 title = class_2561.method_43473();
        /**
         * Stays null until it is set, so method_7747 fails on a tab built without an icon. The
         * game's builder defaults to an empty stack.
         */
        private Supplier<class_1799> icon;
        private class_7914 generator = (parameters, output) -> { };

        public class_7913 method_47321(class_2561 title) {
            this.title = title;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 generator) {
            this.generator = generator;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(title, icon, generator);
        }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 parameters, class_7704 output);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    public static class class_8128 {
    }
}
