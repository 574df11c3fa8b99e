package com.daltavex.raftreceiver;

import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;

import dev.architectury.platform.Platform;

import host.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;

/**
 * The example host with its output captured, started on a fresh default config and no open screen.
 * The mod itself starts once per test run, from fabric.mod.json, as the host does.
 */
public final class HostFixture {
    /** The controller of the receiver that buildStation places, facing south. */
    public static final class_2338 CONTROLLER = new class_2338(-1, 64, 0);
    public static final Path CONFIG = Platform.getConfigFolder().resolve("raft_receiver.json");

    public final ExampleHost host;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public HostFixture() {
        try {
            Files.deleteIfExists(CONFIG);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        class_310.method_1551().method_1507(null);
        host = new ExampleHost(new PrintStream(output, true, StandardCharsets.UTF_8));
        host.start();
        RaftReceiverConfig.load();
    }

    /** Performs the action lines and returns what they printed. */
    public String run(String... lines) {
        output.reset();
        for (String line : lines) {
            host.perform(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Three valid antennas around a receiver placed at 0 64 0 by a player looking north, then one tick. */
    public String buildStation() {
        return run("place antenna 5 64 0 north", "place antenna -6 64 0 north", "place antenna 0 64 6 north",
                "place receiver 0 64 0 north", "tick");
    }

    public class_2680 state(int x, int y, int z) {
        return host.level.method_8320(new class_2338(x, y, z));
    }

    public ReceiverBlockEntity receiver() {
        return (ReceiverBlockEntity) host.level.method_8321(CONTROLLER);
    }

    public ReceiverBlockEntity clientReceiver() {
        return (ReceiverBlockEntity) host.clientLevel.method_8321(CONTROLLER);
    }
}
