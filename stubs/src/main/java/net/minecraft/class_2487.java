// Stand-in for Minecraft's CompoundTag (not served here): named values; getters give 0, "", false or an
// empty value when the key is absent or of another type. Numbers and booleans are kept as boxed values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10582(String key, String value) {
        values.put(key, class_2519.method_23256(value));
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return values.put(key, tag) instanceof class_2520 previous ? previous : null;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof class_2519 tag ? tag.method_10714() : "";
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Number number && number.byteValue() != 0;
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    public double method_10574(String key) {
        return values.get(key) instanceof Number number ? number.doubleValue() : 0.0D;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 tag ? tag : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type) ? list : new class_2499();
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    private static String format(Object value) {
        String suffix = value instanceof Byte ? "b" : value instanceof Long ? "L" : value instanceof Double ? "d" : "";
        return value + suffix;
    }

    @Override
    public String toString() {
        // Keys are written bare, while Minecraft quotes a key holding characters other than
        // letters, digits and ._+-.
        return values.entrySet().stream().map(entry -> entry.getKey() + ":" + format(entry.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
