/*
 * Loads server settings and a table of six-digit codes from a JSON file in the platform config
 * folder into one immutable ConfigValues snapshot. The snapshot sits in a volatile field, so get()
 * returns either the old snapshot or the new one, never a mix of the two. load() builds the
 * snapshot through parse, which falls back to the default for each bad key through read and drops
 * bad code entries through fromEntry. addOrUpdateCode and deleteCode edit the JSON tree on disk
 * and leave the snapshot alone until load runs again. load and both editors are synchronized on
 * the class, so their file reads and writes do not interleave.
 */
package com.daltavex.raftreceiver.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.daltavex.raftreceiver.block.entity.TargetCoordinate;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

/**
 * Server settings and the code table, kept in config/raft_receiver.json. Missing keys take their
 * defaults; code entries that cannot be read are left out.
 */
public final class RaftReceiverConfig {
    private static final String FILE_NAME = "raft_receiver.json";
    /**
     * Pretty printing gives the file the "key": value layout that hand edits and text replacements
     * depend on. With HTML escaping off, characters such as '<' or '=' in labels are written as
     * they are instead of as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * The arguments follow the record's component order: a 20-tick scan interval, receiver
     * distance 3.0 to 12.5, vertical offset 2.0, antenna spacing 3.0, flat distance, nearby
     * detection on with radius 2500, a blacklist of "islet", and no codes.
     */
    private static final ConfigValues DEFAULTS = new ConfigValues(20, 3.0D, 12.5D, 2.0D, 3.0D, false, true, 2500.0D, List.of("islet"), Map.of());

    /**
     * The value is replaced whole and never mutated. The volatile write in load is seen by readers
     * of get(), and they take no lock.
     */
    private static volatile ConfigValues values = DEFAULTS;

    private RaftReceiverConfig() {
    }

    /**
     * A missing file is created with the defaults. A file that cannot be read or parsed leaves the
     * current values in place.
     */
    public static synchronized void load() {
        Path path = configPath();
        if (!Files.exists(path)) {
            // The defaults apply again even if an earlier load read other values, so deleting the
            // file and loading resets the settings.
            values = DEFAULTS;
            try {
                writeTree(path, toTree(DEFAULTS));
            } catch (IOException exception) {
                // A failed write is only logged. The in-memory defaults still stand and no
                // exception reaches the caller.
                System.err.println("[raft_receiver] Could not write default config " + path + ": " + exception.getMessage());
            }
            return;
        }
        try {
            // The assignment runs only if readTree returns. A read error, a syntax error or a root
            // that is not an object throws first, so the previous snapshot survives, as ConfigTest
            // checks with truncated JSON, "[1]" and an empty file. parse itself does not throw for
            // bad keys.
            values = parse(readTree(path));
        } catch (IOException exception) {
            System.err.println("[raft_receiver] Could not read config " + path + ": " + exception.getMessage());
        }
    }

    public static ConfigValues get() {
        return values;
    }

    /**
     * Both checks must pass: the length must be exactly six, and isDigits must accept every
     * character. The empty string passes isDigits but fails on length.
     */
    public static boolean isValidCode(String code) {
        return code != null && code.length() == 6 && isDigits(code);
    }

    /**
     * Zero to six digits. The keypad sends "" after a clear, so the empty string counts.
     */
    public static boolean isPartialCode(String code) {
        return code != null && code.length() <= 6 && isDigits(code);
    }

    public static Optional<TargetCoordinate> targetForCode(String code) {
        // Reads only the loaded snapshot, so codes written since the last load are not seen. An
        // unknown code gives empty.
        return Optional.ofNullable(values.codes().get(code));
    }

    /**
     * Writes the entry into the file, replacing an entry with the same code in place. Other settings
     * and entries are kept as they are. The loaded values do not change until the next load.
     */
    public static synchronized void addOrUpdateCode(String code, TargetCoordinate target) throws IOException {
        Path path = configPath();
        // When the file is missing, the edit starts from a tree of the defaults, so the first save
        // also writes every setting. A file that cannot be parsed makes readTree throw, and
        // nothing is written.
        JsonObject tree = Files.exists(path) ? readTree(path) : toTree(DEFAULTS);
        // A "codes" value that is absent or not an object, such as an array, is replaced by an
        // empty object, and its old content is lost.
        if (!(tree.get("codes") instanceof JsonObject)) {
            tree.add("codes", new JsonObject());
        }
        // The code is not validated here. An entry with an invalid key would be written, then
        // skipped by parse on the next load. An existing key keeps its position in the object, so
        // ConfigTest still sees 111111 before 222222.
        tree.getAsJsonObject("codes").add(code, toEntry(target));
        writeTree(path, tree);
    }

    /**
     * Returns false, and writes nothing, when the file has no entry for the code.
     */
    public static synchronized boolean deleteCode(String code) throws IOException {
        Path path = configPath();
        if (!Files.exists(path)) {
            return false;
        }
        JsonObject tree = readTree(path);
        // Both a missing "codes" object and a missing key return before the file is touched, so
        // the file text stays byte-for-byte the same.
        if (!(tree.get("codes") instanceof JsonObject codes) || !codes.has(code)) {
            return false;
        }
        codes.remove(code);
        writeTree(path, tree);
        return true;
    }

    private static boolean isDigits(String code) {
        // The characters are compared against ASCII '0' to '9', so other characters that Unicode
        // counts as digits are refused. An empty string matches vacuously, which is why
        // isPartialCode accepts "".
        return code.chars().allMatch(c -> c >= '0' && c <= '9');
    }

    private static Path configPath() {
        // The path is resolved on every call instead of cached, so it always follows the
        // platform's current config folder.
        return Platform.getConfigFolder().resolve(FILE_NAME);
    }

    private static JsonObject readTree(Path path) throws IOException {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            // A valid JSON document that is an array or a bare value is refused in the same way as
            // a parse failure.
            if (!root.isJsonObject()) {
                throw new IOException("expected a JSON object");
            }
            return root.getAsJsonObject();
        } catch (JsonParseException exception) {
            // Gson's unchecked parse exception is wrapped, so callers only handle IOException on
            // every read failure path.
            throw new IOException(exception.getMessage(), exception);
        }
    }

    private static void writeTree(Path path, JsonObject tree) throws IOException {
        // The path is made absolute first, so getParent is not null for a bare file name, and a
        // missing config folder is created.
        Files.createDirectories(path.toAbsolutePath().getParent());
        Files.writeString(path, GSON.toJson(tree) + "\n", StandardCharsets.UTF_8);
    }

    private static ConfigValues parse(JsonObject tree) {
        // The default list stays only when the key is absent or is not an array. An empty array in
        // the file gives an empty blacklist. Non-primitive elements such as objects or nulls are
        // skipped, and each string is trimmed.
        List<String> blacklist = DEFAULTS.radarTypeBlacklist();
        if (tree.get("radarTypeBlacklist") instanceof JsonArray array) {
            blacklist = new ArrayList<>();
            for (JsonElement element : array) {
                String type = read(element, JsonElement::getAsString, null);
                if (type != null) {
                    blacklist.add(type.trim());
                }
            }
        }
        // A LinkedHashMap keeps the file's code order, which the ConfigValues constructor keeps as
        // well.
        Map<String, TargetCoordinate> codes = new LinkedHashMap<>();
        if (tree.get("codes") instanceof JsonObject codesObject) {
            for (Map.Entry<String, JsonElement> entry : codesObject.entrySet()) {
                // Entries are kept only if the key is exactly six digits and the value is an
                // object that fromEntry accepts. For example, '12345', '12345a' and an entry
                // without y are all dropped, while the other entries survive.
                if (isValidCode(entry.getKey()) && entry.getValue() instanceof JsonObject target) {
                    fromEntry(target).ifPresent(coordinate -> codes.put(entry.getKey(), coordinate));
                }
            }
        }
        // Each setting is read on its own, so one value of the wrong type, for example an object
        // for antennaScanIntervalTicks, falls back to its default of 20 without affecting the
        // other settings.
        return new ConfigValues(
                read(tree.get("antennaScanIntervalTicks"), JsonElement::getAsInt, DEFAULTS.antennaScanIntervalTicks()),
                read(tree.get("antennaMinReceiverDistance"), JsonElement::getAsDouble, DEFAULTS.antennaMinReceiverDistance()),
                read(tree.get("antennaMaxReceiverDistance"), JsonElement::getAsDouble, DEFAULTS.antennaMaxReceiverDistance()),
                read(tree.get("antennaMaxVerticalOffset"), JsonElement::getAsDouble, DEFAULTS.antennaMaxVerticalOffset()),
                read(tree.get("antennaMinAntennaDistance"), JsonElement::getAsDouble, DEFAULTS.antennaMinAntennaDistance()),
                read(tree.get("useThreeDimensionalDistance"), JsonElement::getAsBoolean, DEFAULTS.useThreeDimensionalDistance()),
                read(tree.get("nearbySignalDetectionEnabled"), JsonElement::getAsBoolean, DEFAULTS.nearbySignalDetectionEnabled()),
                read(tree.get("nearbySignalDetectionRadius"), JsonElement::getAsDouble, DEFAULTS.nearbySignalDetectionRadius()),
                blacklist,
                codes
        );
    }

    /**
     * A missing, null or unreadable value gives the fallback.
     */
    private static <T> T read(JsonElement element, Function<JsonElement, T> getter, T fallback) {
        // Objects, arrays and JSON null are not primitives, so they get the fallback. A string
        // primitive that holds a number, such as "20", still goes to Gson's getter and can be read
        // as that number.
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return getter.apply(element);
        } catch (RuntimeException exception) {
            // Getter failures, such as a number format error on a non-numeric string, are turned
            // into the fallback instead of failing the whole load.
            return fallback;
        }
    }

    /**
     * Empty when a coordinate is missing or the dimension is not a valid id.
     */
    private static Optional<TargetCoordinate> fromEntry(JsonObject entry) {
        // A null fallback marks a coordinate as missing, which a zero could not do.
        Integer x = read(entry.get("x"), JsonElement::getAsInt, null);
        Integer y = read(entry.get("y"), JsonElement::getAsInt, null);
        Integer z = read(entry.get("z"), JsonElement::getAsInt, null);
        if (x == null || y == null || z == null) {
            return Optional.empty();
        }
        try {
            // The dimension defaults to minecraft:overworld when absent. If construction fails on
            // a malformed id, the catch below drops only this entry.
            class_2960 dimension = new class_2960(read(entry.get("dimension"), JsonElement::getAsString, "minecraft:overworld"));
            String label = read(entry.get("label"), JsonElement::getAsString, "");
            String type = read(entry.get("type"), JsonElement::getAsString, "");
            return Optional.of(new TargetCoordinate(dimension, new class_2338(x, y, z), label, type));
        } catch (RuntimeException exception) {
            return Optional.empty();
        }
    }

    /**
     * Writes all six fields, including an empty label and type, so a saved entry reads back to the
     * same TargetCoordinate through fromEntry.
     */
    private static JsonObject toEntry(TargetCoordinate target) {
        JsonObject entry = new JsonObject();
        entry.addProperty("dimension", target.dimension().toString());
        // The three accessor calls supply the values stored under x, y and z, which fromEntry
        // reads back into a new class_2338.
        entry.addProperty("x", target.pos().method_10263());
        entry.addProperty("y", target.pos().method_10264());
        entry.addProperty("z", target.pos().method_10260());
        entry.addProperty("label", target.label());
        entry.addProperty("type", target.type());
        return entry;
    }

    /**
     * This tree only seeds a new file, so its keys must match the names that parse reads. A
     * renamed key would load as its default.
     */
    private static JsonObject toTree(ConfigValues config) {
        JsonObject tree = new JsonObject();
        tree.addProperty("antennaScanIntervalTicks", config.antennaScanIntervalTicks());
        tree.addProperty("antennaMinReceiverDistance", config.antennaMinReceiverDistance());
        tree.addProperty("antennaMaxReceiverDistance", config.antennaMaxReceiverDistance());
        tree.addProperty("antennaMaxVerticalOffset", config.antennaMaxVerticalOffset());
        tree.addProperty("antennaMinAntennaDistance", config.antennaMinAntennaDistance());
        tree.addProperty("useThreeDimensionalDistance", config.useThreeDimensionalDistance());
        tree.addProperty("nearbySignalDetectionEnabled", config.nearbySignalDetectionEnabled());
        tree.addProperty("nearbySignalDetectionRadius", config.nearbySignalDetectionRadius());
        JsonArray blacklist = new JsonArray();
        config.radarTypeBlacklist().forEach(blacklist::add);
        tree.add("radarTypeBlacklist", blacklist);
        JsonObject codes = new JsonObject();
        config.codes().forEach((code, target) -> codes.add(code, toEntry(target)));
        tree.add("codes", codes);
        return tree;
    }

    /**
     * The loaded settings. The list and map are unmodifiable copies, and codes keep file order.
     */
    public record ConfigValues(
            int antennaScanIntervalTicks,
            double antennaMinReceiverDistance,
            double antennaMaxReceiverDistance,
            double antennaMaxVerticalOffset,
            double antennaMinAntennaDistance,
            boolean useThreeDimensionalDistance,
            boolean nearbySignalDetectionEnabled,
            double nearbySignalDetectionRadius,
            List<String> radarTypeBlacklist,
            Map<String, TargetCoordinate> codes
    ) {
        public ConfigValues {
            // List.copyOf and the copied LinkedHashMap make the snapshot independent of the
            // caller's collections while keeping code order. Record equality then compares
            // contents, which lets tests compare two snapshots.
            radarTypeBlacklist = List.copyOf(radarTypeBlacklist);
            codes = Collections.unmodifiableMap(new LinkedHashMap<>(codes));
        }
    }
}
