// Stand-in for Minecraft's MutableComponent (not served here): a literal text, or a translation key with
// arguments whose getString reads the language file.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_5250 implements class_2561 {
    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;

    class_5250(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args.clone();
    }

    @Nullable
    public String key() {
        return key;
    }

    public Object[] args() {
        return args.clone();
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 component ? component.getString() : String.valueOf(args[i]);
        }
        return class_2477.format(key, shown);
    }

    @Override
    public String toString() {
        return getString();
    }
}
