/*
 * Holds a navigation frame whose forward and right axes are normalized on construction, so dot
 * products give true lengths.
 */
package com.daltavex.raftreceiver.client.navigation;

import net.minecraft.class_243;

/**
 * 渲染导航坐标系。
 */
public record ReceiverNavigationPose(class_243 center, class_243 forward, class_243 right) {
    public ReceiverNavigationPose {
        forward = forward.method_1029();
        right = right.method_1029();
    }
}
