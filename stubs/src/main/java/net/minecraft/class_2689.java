// Stand-in for Minecraft's StateDefinition (not served here): the listed properties of an owner and its
// default state, whose values are the first possible value of each property.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final Factory<O, S> factory;
    private final S defaultState;

    private class_2689(O owner, List<class_2769<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.factory = factory;
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) {
            values.put(property, property.method_11898().get(0));
        }
        this.defaultState = state(values);
    }

    /**
     * States are made each time they are asked for, rather than all built once and shared as in
     * the game.
     */
    S state(Map<class_2769<?>, Comparable<?>> values) {
        return factory.create(owner, values, this);
    }

    public S method_11664() {
        return defaultState;
    }

    @FunctionalInterface
    public interface Factory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> values, class_2689<O, ?> definition);
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are rejected here; the game also rejects names with characters it
         * does not allow and properties with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                if (properties.stream().anyMatch(existing -> existing.method_11899().equals(property.method_11899()))) {
                    throw new IllegalArgumentException("Duplicate property " + property);
                }
                properties.add(property);
            }
            return this;
        }

        public class_2689<O, S> method_11668(Factory<O, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
