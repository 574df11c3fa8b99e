// Stand-in for Minecraft's StateHolder (not served here): an owner with one value per listed property.
// States are equal by owner and values; a property the owner did not list cannot be read or set.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class class_2688<O, S> {
    protected final O field_24739;
    private final Map<class_2769<?>, Comparable<?>> values;
    private final class_2689<O, ?> definition;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values, class_2689<O, ?> definition) {
        this.field_24739 = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        this.definition = definition;
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        }
        return property.method_11902().cast(value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        }
        if (!property.method_11898().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739 + ", it is not an allowed value");
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // A new state object is made on every call, where the game returns its one shared instance
        // for these values, so == between equal states is false here.
        return (S) definition.state(changed);
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2688<?, ?> state && state.field_24739 == field_24739 && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(field_24739) * 31 + values.hashCode();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String toString() {
        return field_24739 + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(entry -> entry.getKey() + "=" + ((class_2769) entry.getKey()).method_11901((Comparable) entry.getValue()))
                .collect(Collectors.joining(",", "[", "]")));
    }
}
