/*
 * Fabric client entry point that registers the renderer for the receiver block entity type from
 * ModRegistry, then runs shared client setup through RaftReceiverClient.init.
 */
package com.daltavex.raftreceiver.fabric;

import com.daltavex.raftreceiver.client.RaftReceiverClient;
import com.daltavex.raftreceiver.client.render.ReceiverBlockEntityRenderer;
import com.daltavex.raftreceiver.registry.ModRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;

public class RaftReceiverFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockEntityRendererRegistry.register(
                ModRegistry.RECEIVER_BLOCK_ENTITY.get(),
                ReceiverBlockEntityRenderer::new
        );

        RaftReceiverClient.init();
    }
}
