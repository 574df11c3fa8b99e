/*
 * Bootstraps the mod once: init registers content, loads config, then registers server network
 * receivers and commands in that order, and id builds identifiers in the MOD_ID namespace.
 */
package com.daltavex.raftreceiver;

import com.daltavex.raftreceiver.config.RaftReceiverConfig;
import com.daltavex.raftreceiver.network.RaftReceiverNetworking;
import com.daltavex.raftreceiver.registry.ModRegistry;
import com.daltavex.raftreceiver.server.RaftReceiverCommands;

import net.minecraft.class_2960;

public final class RaftReceiverMod {
    public static final String MOD_ID = "raft_receiver";
    public static final String MOD_NAME = "Raft Receiver";

    private static boolean initialized;

    private RaftReceiverMod() {
    }

    public static void init() {
        if (initialized) {
            return;
        }

        // The flag is set before any step runs, so later calls return at once, even if one of the
        // steps below threw.
        initialized = true;
        ModRegistry.register();
        RaftReceiverConfig.load();
        RaftReceiverNetworking.registerServerReceivers();
        RaftReceiverCommands.register();
    }

    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
