// Stand-in for Minecraft's Language (not served here): en_us.json of every mod on the class path, read
// from assets/<mod id>/lang/, the mod ids taken from each fabric.mod.json.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public final class class_2477 {
    private static Map<String, String> translations;

    private class_2477() {
    }

    /** The translation of key with %s filled in from args, or the key itself when there is none. */
    public static synchronized String format(String key, Object... args) {
        if (translations == null) {
            translations = load();
        }
        String template = translations.getOrDefault(key, key);
        try {
            return String.format(template, args);
        } catch (IllegalFormatException exception) {
            return template;
        }
    }

    private static Map<String, String> load() {
        Map<String, String> loaded = new HashMap<>();
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                String id = readObject(url.openStream()).get("id").getAsString();
                InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json");
                if (lang != null) {
                    readObject(lang).entrySet().forEach(entry -> loaded.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return loaded;
    }

    private static JsonObject readObject(InputStream stream) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
