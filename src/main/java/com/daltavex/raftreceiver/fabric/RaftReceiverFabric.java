/*
 * Fabric entry point that hands common startup to RaftReceiverMod.init.
 */
package com.daltavex.raftreceiver.fabric;

import com.daltavex.raftreceiver.RaftReceiverMod;

import net.fabricmc.api.ModInitializer;

public class RaftReceiverFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        RaftReceiverMod.init();
    }
}
