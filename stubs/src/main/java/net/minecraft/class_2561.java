// Stand-in for Minecraft's Component (not served here): literal and translatable text, and its JSON form.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;

import org.jetbrains.annotations.Nullable;

public interface class_2561 extends Message, class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    class class_2562 {
        private class_2562() {
        }

        public static String method_10867(class_2561 text) {
            return toTree(text).toString();
        }

        @Nullable
        public static class_5250 method_10877(String json) {
            JsonElement tree = JsonParser.parseString(json);
            return tree.isJsonNull() ? null : fromTree(tree);
        }

        private static JsonElement toTree(class_2561 text) {
            JsonObject object = new JsonObject();
            class_5250 component = (class_5250) text;
            if (component.key() == null) {
                object.addProperty("text", component.getString());
                return object;
            }
            object.addProperty("translate", component.key());
            if (component.args().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : component.args()) {
                    with.add(arg instanceof class_2561 nested ? toTree(nested) : arg instanceof Number number ? new JsonPrimitive(number) : new JsonPrimitive(String.valueOf(arg)));
                }
                object.add("with", with);
            }
            return object;
        }

        /**
         * Only "text" and "translate" objects or plain strings are read here, so a JSON array,
         * which the game reads as a list of joined components, throws at getAsJsonObject, and
         * keybind, score or selector objects are not read.
         */
        private static class_5250 fromTree(JsonElement tree) {
            if (tree.isJsonPrimitive()) {
                return method_43470(tree.getAsString());
            }
            JsonObject object = tree.getAsJsonObject();
            if (object.has("text")) {
                return method_43470(object.get("text").getAsString());
            }
            JsonArray with = object.has("with") ? object.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                JsonElement arg = with.get(i);
                args[i] = arg.isJsonPrimitive() ? arg.getAsString() : fromTree(arg);
            }
            return method_43469(object.get("translate").getAsString(), args);
        }
    }
}
