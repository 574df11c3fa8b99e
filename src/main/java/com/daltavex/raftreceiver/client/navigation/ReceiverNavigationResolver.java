package com.daltavex.raftreceiver.client.navigation;

import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;

import java.util.Optional;

/**
 * Supplies a navigation pose for a receiver, for example when another mod moves the receiver
 * blocks. Hand implementations to ReceiverNavigationResolvers.register.
 */
@FunctionalInterface
public interface ReceiverNavigationResolver {
    /**
     * Returns empty when this resolver has no pose for the receiver, so the next one is tried.
     */
    Optional<ReceiverNavigationPose> resolve(ReceiverBlockEntity receiver, float partialTick);
}
