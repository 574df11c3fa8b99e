/*
 * Picks the navigation frame for a receiver by asking the registered resolvers, newest first, and
 * falls back to a frame built from the block's position and facing. Using that frame, the
 * receiver's active target becomes a distance and a heading angle in the frame's local axes. Both
 * give neutral values when there is no target or level, or when the target is in another
 * dimension.
 */
package com.daltavex.raftreceiver.client.navigation;

import com.daltavex.raftreceiver.block.ReceiverBlock;
import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.block.entity.TargetCoordinate;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;

/**
 * 导航坐标适配器注册表。
 */
public final class ReceiverNavigationResolvers {
    /**
     * Copy-on-write lists let registration run while resolve is iterating, because each iteration
     * uses a snapshot.
     */
    private static final List<ReceiverNavigationResolver> RESOLVERS = new CopyOnWriteArrayList<>();

    private ReceiverNavigationResolvers() {
    }

    public static void register(ReceiverNavigationResolver resolver) {
        // Inserting at index 0 makes the most recently registered resolver run first, so it can
        // override earlier ones.
        RESOLVERS.add(0, resolver);
    }

    public static ReceiverNavigationPose resolve(ReceiverBlockEntity receiver, float partialTick) {
        for (ReceiverNavigationResolver resolver : RESOLVERS) {
            Optional<ReceiverNavigationPose> resolved = resolver.resolve(receiver, partialTick);
            if (resolved.isPresent()) {
                return resolved.get();
            }
        }
        return vanillaPose(receiver);
    }

    public static double distanceToTarget(ReceiverBlockEntity receiver, ReceiverNavigationPose pose) {
        TargetCoordinate target = receiver.activeTarget();
        class_1937 level = receiver.method_10997();
        // A negative result signals that no target is available in this dimension.
        if (target == null || level == null || !level.method_27983().method_29177().equals(target.dimension())) {
            return -1.0D;
        }
        return distanceToCoordinate(target, pose);
    }

    public static float targetAngleRadians(ReceiverBlockEntity receiver, ReceiverNavigationPose pose) {
        TargetCoordinate target = receiver.activeTarget();
        class_1937 level = receiver.method_10997();
        if (target == null || level == null || !level.method_27983().method_29177().equals(target.dimension())) {
            return 0.0F;
        }
        return angleToCoordinate(target, pose);
    }

    public static double distanceToCoordinate(TargetCoordinate target, ReceiverNavigationPose pose) {
        class_243 delta = targetCenter(target).method_1020(pose.center());
        // The config chooses between full 3D length and horizontal distance without Y; for
        // example, a delta of (3, 10, 4) gives about 11.2 in 3D and 5 horizontally.
        return RaftReceiverConfig.get().useThreeDimensionalDistance()
                ? delta.method_1033()
                : Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
    }

    public static float angleToCoordinate(TargetCoordinate target, ReceiverNavigationPose pose) {
        class_243 delta = targetCenter(target).method_1020(pose.center());
        // Projects the offset onto the frame's right and forward axes, so atan2 gives 0 straight
        // ahead and positive angles to the right; for example, right 1 and forward 1 gives pi/4.
        double localRight = delta.method_1026(pose.right());
        double localForward = delta.method_1026(pose.forward());
        return (float) Math.atan2(localRight, localForward);
    }

    private static ReceiverNavigationPose vanillaPose(ReceiverBlockEntity receiver) {
        class_2338 base = receiver.method_11016();
        class_2350 facing = receiver.facing();
        class_2350 rightDirection = facing.method_10170();
        class_2338 right = ReceiverBlock.getRightPos(base, facing);
        // The center is the midpoint between the base block and the block to its right, at the
        // base block's mid-height.
        class_243 center = new class_243(
                (base.method_10263() + 0.5D + right.method_10263() + 0.5D) * 0.5D,
                base.method_10264() + 0.5D,
                (base.method_10260() + 0.5D + right.method_10260() + 0.5D) * 0.5D
        );
        class_243 forward = new class_243(facing.method_10148(), 0.0D, facing.method_10165());
        class_243 rightVector = new class_243(rightDirection.method_10148(), 0.0D, rightDirection.method_10165());
        return new ReceiverNavigationPose(center, forward, rightVector);
    }

    /**
     * Adds 0.5 on each axis so the target point is the block's center rather than its corner.
     */
    private static class_243 targetCenter(TargetCoordinate target) {
        class_2338 pos = target.pos();
        return new class_243(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D);
    }
}
