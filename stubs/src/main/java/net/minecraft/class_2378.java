// Stand-in for Minecraft's Registry (not served here): one table of entries by id for each registry key.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class class_2378<T> {
    private static final Map<class_5321<?>, class_2378<?>> REGISTRIES = new LinkedHashMap<>();
    private static final Map<Object, class_2960> IDS = new IdentityHashMap<>();

    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> of(class_5321<? extends class_2378<T>> key) {
        return (class_2378<T>) REGISTRIES.computeIfAbsent(key, k -> new class_2378<>());
    }

    public static <T, V extends T> V method_10226(class_5321<? extends class_2378<T>> key, String id, V value) {
        return of(key).register(new class_2960(id), value);
    }

    public <V extends T> V register(class_2960 id, V value) {
        if (entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        entries.put(id, value);
        IDS.put(value, id);
        return value;
    }

    /** The id an entry was registered under, in any registry, or null. */
    @Nullable
    public static class_2960 method_10221(Object value) {
        return IDS.get(value);
    }

    public Map<class_2960, T> entries() {
        return Collections.unmodifiableMap(entries);
    }
}
