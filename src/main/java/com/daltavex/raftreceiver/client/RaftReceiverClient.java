/*
 * Registers two server-to-client packet handlers, once only. One opens the receiver code screen
 * using the position, stored input and status from the packet. The other decodes a code result and
 * passes the position, status and message to the screen's static result handler. Both handlers
 * read the buffer inside the network callback and queue the screen work for the client main
 * thread.
 */
package com.daltavex.raftreceiver.client;

import com.daltavex.raftreceiver.client.screen.ReceiverCodeScreen;
import com.daltavex.raftreceiver.network.RaftReceiverNetworking;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * 客户端入口，只注册接收端 GUI 所需的网络。
 */
public final class RaftReceiverClient {
    /**
     * Guards init so that repeated calls do not register the receivers twice.
     */
    private static boolean initialized;

    private RaftReceiverClient() {
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        registerClientReceivers();
    }

    private static void registerClientReceivers() {
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, RaftReceiverNetworking.OPEN_SCREEN, (buf, context) -> {
            // 打开屏幕放到客户端主线程执行，避免在网络线程直接操作屏幕。
            class_2338 pos = buf.method_10811();
            String storedInput = buf.method_10800(6);
            int status = buf.method_10816();
            context.queue(() -> class_310.method_1551().method_1507(new ReceiverCodeScreen(pos, storedInput, status)));
        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, RaftReceiverNetworking.CODE_RESULT, (buf, context) -> {
            // 按固定字段顺序读取结果包，目标字段只读取不使用。
            class_2338 pos = buf.method_10811();
            int status = buf.method_10816();
            // When a target is present, its fields must still be read so that the message string
            // after them is read from the right offset.
            boolean hasTarget = buf.readBoolean();
            if (hasTarget) {
                buf.method_10810(); // 目标世界 id
                buf.method_10811(); // 目标坐标
                buf.method_10800(128); // 原始输入
            }

            // 消息可能解析为 null，此时以空组件兜底。
            class_2561 message = class_2561.class_2562.method_10877(buf.method_10800(512));
            context.queue(() -> ReceiverCodeScreen.handleResult(pos, status, message == null ? class_2561.method_43473() : message));
        });
    }
}
