// Example host (stand-in for Minecraft 1.20.1 with Fabric Loader, not served here). It plays the game's
// part for the mod and no more: starts the mods from fabric.mod.json as Fabric Loader does, runs one
// overworld server level with its client copy and one player, and performs the player's actions read
// from standard input, one a line, printing what the player would see.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.networking.NetworkManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5614;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_7924;
import net.minecraft.class_827;

public final class ExampleHost {
    private static final String USAGE = "usage: place antenna|receiver X Y Z north|south|east|west | break X Y Z | use X Y Z | tick [N]"
            + " | tp X Y Z | op LEVEL | /command | type TEXT | key backspace|enter | click LABEL | screen | block X Y Z"
            + " | render X Y Z | restart";
    private static boolean modsStarted;

    private final PrintStream out;
    public class_3218 level;
    public class_638 clientLevel;
    public class_3222 player;
    private class_2170 commands;
    private class_437 shownScreen;

    public ExampleHost(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(System.out);
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.perform(line);
        }
    }

    /** Starts the mods (once per process), the server with an empty level, and joins the player. */
    public void start() {
        if (!modsStarted) {
            modsStarted = true;
            startMods();
        }
        startServer(Map.of(), Map.of());
        player = new class_3222(level);
        player.method_5814(0.5D, 64.0D, 0.5D);
        NetworkManager.connect(player);
        out.println("player joined at 0.5 64 0.5, permission level 0");
    }

    private void startMods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ExampleHost.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream stream = url.openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        for (JsonObject mod : mods) {
            out.println("loading " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        }
        for (String entrypoint : entrypoints(mods, "main")) {
            ((ModInitializer) instantiate(entrypoint)).onInitialize();
        }
        for (String entrypoint : entrypoints(mods, "client")) {
            ((ClientModInitializer) instantiate(entrypoint)).onInitializeClient();
        }
        out.println("blocks: " + class_2378.of(class_7924.field_41254).entries().keySet());
        out.println("items: " + class_2378.of(class_7924.field_41197).entries().keySet());
        out.println("block entity types: " + class_2378.of(class_7924.field_41255).entries().keySet());
        class_2378.of(class_7924.field_44688).entries().forEach((id, tab) -> out.println("creative tab " + id + ": \""
                + tab.method_7737().getString() + "\", icon " + tab.method_7747() + ", items " + tab.method_45414()));
    }

    private static List<String> entrypoints(List<JsonObject> mods, String kind) {
        List<String> classes = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(kind)) {
                // Each entry must be a plain class-name string. Fabric Loader also accepts objects
                // with an adapter and a value, and member references, which fail here.
                for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                    classes.add(entry.getAsString());
                }
            }
        }
        return classes;
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot create entry point " + className, exception);
        }
    }

    private void startServer(Map<class_2338, class_2680> states, Map<class_2338, class_2487> tags) {
        level = new class_3218(class_1937.field_25179);
        clientLevel = new class_638(class_1937.field_25179);
        states.forEach((pos, state) -> level.loadBlock(pos, state, tags.get(pos)));
        level.states().forEach((pos, state) -> {
            class_2586 blockEntity = level.method_8321(pos);
            clientLevel.loadBlock(pos, state, blockEntity == null ? null : blockEntity.method_16887());
        });
        level.setClientCopy(clientLevel);
        commands = new class_2170(class_2170.class_5364.field_25419, new class_7157() { });
    }

    /** Performs one action line and prints what the player sees. */
    public void perform(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return;
        }
        out.println("> " + trimmed);
        String[] words = trimmed.split("\\s+");
        String rest = trimmed.substring(words[0].length()).trim();
        try {
            if (trimmed.startsWith("/")) {
                commands.method_44252(player.method_5671(), trimmed);
            } else {
                act(words, rest);
            }
        } catch (UsageException | NumberFormatException | ArrayIndexOutOfBoundsException exception) {
            out.println(USAGE);
        }
        for (class_2561 message : player.received) {
            out.println("[chat] " + message.getString());
        }
        player.received.clear();
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null && screen != shownScreen) {
            out.println("[screen] opened \"" + screen.method_25440().getString() + "\"");
        }
        shownScreen = screen;
    }

    private void act(String[] words, String rest) {
        switch (words[0]) {
            case "place" -> place(words[1], pos(words, 2), direction(words[5]));
            case "break" -> breakBlock(pos(words, 1));
            case "use" -> use(pos(words, 1));
            case "tick" -> {
                int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < count; i++) {
                    level.tick();
                }
                out.println("game time " + level.method_8510());
            }
            case "tp" -> player.method_5814(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "op" -> player.setPermissionLevel(Integer.parseInt(words[1]));
            case "type" -> rest.chars().forEach(c -> openScreen().method_25400((char) c, 0));
            case "key" -> openScreen().method_25404(switch (words[1]) {
                case "backspace" -> 259;
                case "enter" -> 257;
                default -> throw new UsageException();
            }, 0, 0);
            case "click" -> openScreen().widgets().stream()
                    .filter(widget -> widget instanceof class_4185 button && button.method_25369().getString().equals(rest))
                    .findFirst().map(class_4185.class::cast).orElseThrow(UsageException::new).method_25306();
            case "screen" -> printScreen();
            case "block" -> printBlock(pos(words, 1));
            case "render" -> printRender(pos(words, 1));
            case "restart" -> restart();
            default -> throw new UsageException();
        }
    }

    private void place(String itemName, class_2338 pos, class_2350 facing) {
        class_1792 item = class_2378.of(class_7924.field_41197).entries().entrySet().stream()
                .filter(entry -> entry.getKey().method_12832().equals(itemName)).map(Map.Entry::getValue)
                .findFirst().orElseThrow(UsageException::new);
        player.setFacing(facing);
        class_1750 context = new class_1750(player, new class_1799(item), new class_3965(pos));
        boolean placed = item instanceof class_1747 blockItem && blockItem.method_7712(context) != class_1269.field_5814;
        out.println(placed ? "placed " + level.method_8320(pos) : "nothing placed");
    }

    private void breakBlock(class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (state.method_27852(class_2246.field_10124)) {
            out.println("nothing to break");
            return;
        }
        state.method_26204().method_9576(level, pos, state, player);
        level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        out.println("broke " + state.method_26204() + ", drops " + drops(class_2378.method_10221(state.method_26204())));
    }

    /** The items named by the block's loot table. */
    private static List<String> drops(class_2960 block) {
        // Takes the name of every entry in every pool. It ignores rolls, conditions, functions and
        // entry types, which the game evaluates when it rolls a loot table.
        List<String> items = new ArrayList<>();
        String path = "data/" + block.method_12836() + "/loot_tables/blocks/" + block.method_12832() + ".json";
        InputStream stream = ExampleHost.class.getClassLoader().getResourceAsStream(path);
        if (stream == null) {
            return items;
        }
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            for (JsonElement pool : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools")) {
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    items.add(entry.getAsJsonObject().get("name").getAsString());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return items;
    }

    private void use(class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        state.method_26204().method_9534(state, level, pos, player, class_1268.field_5808, new class_3965(pos));
        out.println("used " + state.method_26204());
    }

    private class_437 openScreen() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null) {
            throw new UsageException();
        }
        return screen;
    }

    private void printScreen() {
        class_332 graphics = new class_332();
        openScreen().method_25394(graphics, 0, 0, 0.0F);
        for (Object drawn : graphics.drawn) {
            if (drawn instanceof class_332.Fill fill) {
                out.printf("  fill %d,%d to %d,%d #%08X%n", fill.x1(), fill.y1(), fill.x2(), fill.y2(), fill.color());
            } else if (drawn instanceof class_332.Text text) {
                out.printf("  text \"%s\" at %d,%d%s #%06X%n", text.text(), text.x(), text.y(),
                        text.scale() == 1.0F ? "" : String.format(Locale.ROOT, " scale %.2f", text.scale()), text.color());
            }
        }
    }

    private void printBlock(class_2338 pos) {
        out.println(level.method_8320(pos));
        class_2586 blockEntity = level.method_8321(pos);
        if (blockEntity != null) {
            out.println("  block entity " + blockEntity.method_38244());
        }
    }

    /** Runs the renderer the client registered for the client copy of the block entity at pos. */
    @SuppressWarnings("unchecked")
    public RecordingBuffers render(class_2338 pos) {
        class_2586 blockEntity = clientLevel.method_8321(pos);
        RecordingBuffers buffers = new RecordingBuffers();
        class_5614<?> provider = blockEntity == null ? null : BlockEntityRendererRegistry.get(blockEntity.method_11017());
        if (provider != null) {
            class_827<class_2586> renderer = (class_827<class_2586>) provider.create(new class_5614.class_5615());
            // Draws with full-bright light 0xF000F0, partial tick 0 and an identity pose. The
            // game's dispatcher instead uses the light at the block's position, the frame's
            // partial tick and a pose moved to the block relative to the camera.
            renderer.method_3569(blockEntity, 0.0F, new class_4587(), buffers, 0xF000F0, 0);
        }
        return buffers;
    }

    private void printRender(class_2338 pos) {
        Map<Integer, Integer> quads = render(pos).quadsByColor();
        out.println(quads.isEmpty() ? "nothing rendered" : "rendered quads per colour:");
        quads.forEach((color, count) -> out.printf("  #%08X: %d%n", color, count));
    }

    /** Saves game time, block states and block entity tags, stops the server and starts it again from that save. */
    private void restart() {
        long gameTime = level.method_8510();
        Map<class_2338, class_2680> states = new HashMap<>(level.states());
        Map<class_2338, class_2487> tags = new HashMap<>();
        states.keySet().forEach(pos -> {
            class_2586 blockEntity = level.method_8321(pos);
            if (blockEntity != null) {
                tags.put(pos, blockEntity.method_38244());
            }
        });
        level.close();
        startServer(states, tags);
        level.loadGameTime(gameTime);
        player.setLevel(level);
        out.println("server restarted from the save");
    }

    private static class_2338 pos(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static class_2350 direction(String name) {
        class_2350 direction = class_2350.byName(name);
        if (direction == null || direction.method_10164() != 0) {
            throw new UsageException();
        }
        return direction;
    }

    private static final class UsageException extends RuntimeException {
    }
}
