// Stand-in for Architectury API's DeferredRegister (not served here): entries are built by their suppliers,
// in order, when register() runs; get() fails before that.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Entry<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(new class_2960(modId, id), supplier);
        // Entries added after register() has run are kept but never built here, so their get()
        // keeps throwing; Architectury registers such late entries at once.
        entries.add(entry);
        return entry;
    }

    public void register() {
        if (registered) {
            throw new IllegalStateException("Cannot register a deferred register twice!");
        }
        registered = true;
        class_2378<T> registry = class_2378.of(key);
        for (Entry<? extends T> entry : entries) {
            registry.register(entry.id, entry.build());
        }
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final class_2960 id;
        private final Supplier<? extends R> supplier;
        private R value;

        private Entry(class_2960 id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        private R build() {
            value = supplier.get();
            return value;
        }

        @Override
        public R get() {
            if (value == null) {
                throw new NullPointerException("Registry Object not present: " + id);
            }
            return value;
        }

        @Override
        public class_2960 getId() {
            return id;
        }

        @Override
        public boolean isPresent() {
            return value != null;
        }
    }
}
