/*
 * Packet ids and buffer layouts for the code keypad, plus the server-side handling of submitted
 * codes. A client sends a position and up to six characters; the server decodes them on receipt
 * and queues handleSubmitCode, which checks the code format, distance and block, resolves the
 * controller position, stores the input on the block entity and answers with sendCodeResult. Every
 * path through handleSubmitCode ends with exactly one reply, so the screen always gets a status.
 * Writers and readers of each packet must agree on field order and string limits.
 */
package com.daltavex.raftreceiver.network;

import com.daltavex.raftreceiver.RaftReceiverMod;
import com.daltavex.raftreceiver.block.ReceiverBlock;
import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.block.entity.TargetCoordinate;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;
import com.daltavex.raftreceiver.registry.ModRegistry;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class RaftReceiverNetworking {
    public static final class_2960 OPEN_SCREEN = RaftReceiverMod.id("open_screen");
    public static final class_2960 SUBMIT_CODE = RaftReceiverMod.id("submit_code");
    public static final class_2960 CODE_RESULT = RaftReceiverMod.id("code_result");
    /**
     * Set on first registration so repeated calls do not register the SUBMIT_CODE receiver twice.
     */
    private static boolean serverReceiversRegistered;

    private RaftReceiverNetworking() {
    }

    public static void registerServerReceivers() {
        if (serverReceiversRegistered) {
            return;
        }
        serverReceiversRegistered = true;

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SUBMIT_CODE, (buf, context) -> {
            // Fields are read in the order sendSubmitCode writes them: position, then a string
            // limited to six characters.
            class_2338 pos = buf.method_10811();
            String code = buf.method_10800(6);
            // Only the decoded values are captured; the checks and world access run later in the
            // queued task.
            context.queue(() -> {
                class_1657 player = context.getPlayer();
                // Only server-side players are handled; anything else is dropped without a reply.
                if (player instanceof class_3222 serverPlayer) {
                    handleSubmitCode(serverPlayer, pos, code);
                }
            });
        });
    }

    /**
     * Layout is position, stored input limited to six characters, then status; the reader must use
     * this order.
     */
    public static void sendOpenScreen(class_3222 player, class_2338 controllerPos, String storedInput, int status) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10807(controllerPos);
        buf.method_10788(storedInput, 6);
        buf.method_10804(status);
        NetworkManager.sendToPlayer(player, OPEN_SCREEN, buf);
    }

    /**
     * Its layout matches the reader registered in registerServerReceivers.
     */
    public static void sendSubmitCode(class_2338 controllerPos, String code) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10807(controllerPos);
        buf.method_10788(code, 6);
        NetworkManager.sendToServer(SUBMIT_CODE, buf);
    }

    /**
     * Layout is pos, status, a presence flag, then dimension, pos and label only when a target
     * exists, and finally the message as JSON. The status is one of ReceiverBlockEntity's
     * CODE_STATUS values: neutral for no result, valid for correct, invalid for rejected, matching
     * ReceiverCodeScreen.
     */
    public static void sendCodeResult(
            class_3222 player,
            class_2338 controllerPos,
            int status,
            Optional<TargetCoordinate> target,
            class_2561 message
    ) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10807(controllerPos);
        buf.method_10804(status);
        buf.writeBoolean(target.isPresent());
        if (target.isPresent()) {
            TargetCoordinate coordinate = target.get();
            buf.method_10812(coordinate.dimension());
            buf.method_10807(coordinate.pos());
            // The label is written with a limit of 128 characters and the serialized message with
            // 512.
            buf.method_10788(coordinate.label(), 128);
        }
        buf.method_10788(class_2561.class_2562.method_10867(message), 512);
        NetworkManager.sendToPlayer(player, CODE_RESULT, buf);
    }

    private static void handleSubmitCode(class_3222 player, class_2338 submittedPos, String code) {
        // The format check runs first, so a rejected code is answered without touching the world;
        // the reply uses the submitted position.
        if (!RaftReceiverConfig.isPartialCode(code)) {
            sendCodeResult(player, submittedPos, ReceiverBlockEntity.CODE_STATUS_INVALID, Optional.empty(), class_2561.method_43471("message.raft_receiver.invalid_code"));
            return;
        }

        // Distance is measured from the player to the centre of the submitted block.
        if (player.method_5649(submittedPos.method_10263() + 0.5D, submittedPos.method_10264() + 0.5D, submittedPos.method_10260() + 0.5D) > 64.0D) {
            sendCodeResult(player, submittedPos, ReceiverBlockEntity.CODE_STATUS_INVALID, Optional.empty(), class_2561.method_43471("message.raft_receiver.too_far"));
            return;
        }

        class_1937 level = player.method_51469();
        class_2680 state = level.method_8320(submittedPos);
        if (!state.method_27852(ModRegistry.RECEIVER.get())) {
            sendCodeResult(player, submittedPos, ReceiverBlockEntity.CODE_STATUS_INVALID, Optional.empty(), class_2561.method_43471("message.raft_receiver.missing_receiver"));
            return;
        }

        // The controller can be a different block from the one submitted, so distance is checked
        // again against it, and every reply from here on carries controllerPos.
        class_2338 controllerPos = ReceiverBlock.getControllerPos(submittedPos, state);
        if (player.method_5649(controllerPos.method_10263() + 0.5D, controllerPos.method_10264() + 0.5D, controllerPos.method_10260() + 0.5D) > 64.0D) {
            sendCodeResult(player, controllerPos, ReceiverBlockEntity.CODE_STATUS_INVALID, Optional.empty(), class_2561.method_43471("message.raft_receiver.too_far"));
            return;
        }

        if (level.method_8321(controllerPos) instanceof ReceiverBlockEntity receiver) {
            // Only a complete code reloads the config, so the targetForCode lookup below uses
            // current config; partial codes skip the reload.
            if (code.length() == 6) {
                RaftReceiverConfig.load();
            }
            // Input is stored before the completeness check, so partial codes are kept on the
            // block entity as well.
            receiver.setStoredInput(code);
            receiver.refreshAntennaStatus();

            // Short input clears the target and replies with a neutral status and an empty message,
            // which the screen shows as no result.
            if (code.length() < 6) {
                receiver.clearActiveTarget();
                sendCodeResult(player, controllerPos, ReceiverBlockEntity.CODE_STATUS_NEUTRAL, Optional.empty(), class_2561.method_43473());
                return;
            }

            // With no valid antennas a full code fails even if it would match, and the message
            // also goes straight to the player.
            if (!receiver.hasValidAntennas()) {
                receiver.clearActiveTarget();
                class_2561 message = class_2561.method_43471("message.raft_receiver.no_connected_antennas");
                player.method_43496(message);
                sendCodeResult(player, controllerPos, ReceiverBlockEntity.CODE_STATUS_INVALID, Optional.empty(), message);
                return;
            }

            // On a match the message is built from the label, or the code when there is none, plus
            // the formatted coordinates, shown to the player and sent with the target.
            Optional<TargetCoordinate> target = RaftReceiverConfig.targetForCode(code);
            if (target.isPresent()) {
                TargetCoordinate coordinate = target.get();
                receiver.setActiveTarget(code, coordinate);
                class_2561 message = class_2561.method_43469(
                        "message.raft_receiver.correct_code",
                        coordinate.labelOrCode(code),
                        coordinate.formatCoordinates()
                );
                player.method_43496(message);
                sendCodeResult(player, controllerPos, ReceiverBlockEntity.CODE_STATUS_VALID, target, message);
            } else {
                // A wrong code clears any earlier target and is reported only through the screen
                // reply.
                receiver.clearActiveTarget();
                class_2561 message = class_2561.method_43471("message.raft_receiver.wrong_code");
                sendCodeResult(player, controllerPos, ReceiverBlockEntity.CODE_STATUS_INVALID, Optional.empty(), message);
            }
        } else {
            // The controller position holds no receiver block entity.
            sendCodeResult(player, controllerPos, ReceiverBlockEntity.CODE_STATUS_INVALID, Optional.empty(), class_2561.method_43471("message.raft_receiver.missing_receiver"));
        }
    }
}
