/*
 * Builds the /raftreceiver command tree, which has a reload action and code add and delete actions
 * that edit the codes held by RaftReceiverConfig. Add and delete first check the code with
 * isValidCode, then apply the change through the config, then call load() so the loaded state
 * matches what was written. Each returns 1 to Brigadier on success, or 0 after sending an error
 * message. register() only subscribes a lambda to Architectury's command registration event, so
 * the tree is built each time that event fires.
 */
package com.daltavex.raftreceiver.server;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.daltavex.raftreceiver.block.entity.TargetCoordinate;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.io.IOException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class RaftReceiverCommands {
    private RaftReceiverCommands() {
    }

    public static void register() {
        // The requires predicate sits on the root literal, so every subcommand, reload included,
        // is refused to sources for which method_9259(2) is false.
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> dispatcher.register(
                class_2170.method_9247("raftreceiver")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("reload")
                                .executes(context -> {
                                    // Unlike add and delete, reload makes no change of its own
                                    // before calling load(), and it reports success without any
                                    // validation step.
                                    RaftReceiverConfig.load();
                                    context.getSource().method_9226(() -> class_2561.method_43471("command.raft_receiver.reload.success"), true);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("code")
                                .then(addCodeCommand())
                                .then(deleteCodeCommand()))
        ));
    }

    /**
     * Builds add <code> <x> <y> <z> [dimension [label]]. Each argument is nested under the
     * previous one, so none can be skipped, and only the z, dimension and label nodes execute. For
     * example, "code add dock 10 64 -20 minecraft:the_nether Old pier" stores dock at (10, 64,
     * -20) in that dimension with the label "Old pier".
     */
    private static LiteralArgumentBuilder<class_2168> addCodeCommand() {
        // When only the coordinates are given, the dimension comes from the source's
        // method_9225().method_27983().method_29177() chain and the label is the empty string.
        RequiredArgumentBuilder<class_2168, Integer> zAdd = class_2170.method_9244("z", IntegerArgumentType.integer())
                .executes(context -> addCode(
                        context.getSource(),
                        StringArgumentType.getString(context, "code"),
                        IntegerArgumentType.getInteger(context, "x"),
                        IntegerArgumentType.getInteger(context, "y"),
                        IntegerArgumentType.getInteger(context, "z"),
                        context.getSource().method_9225().method_27983().method_29177(),
                        ""
                ));
        // The z node is held in a variable so that three endpoints can branch from it: without a
        // dimension, with a dimension, or with a dimension and a label. The label is a greedy
        // string, so it must stay last. It takes the rest of the line, spaces included, while code
        // is a single word and dimension a single namespaced identifier.
        zAdd.then(class_2170.method_9244("dimension", class_2232.method_9441())
                .executes(context -> addCode(
                        context.getSource(),
                        StringArgumentType.getString(context, "code"),
                        IntegerArgumentType.getInteger(context, "x"),
                        IntegerArgumentType.getInteger(context, "y"),
                        IntegerArgumentType.getInteger(context, "z"),
                        class_2232.method_9443(context, "dimension"),
                        ""
                ))
                .then(class_2170.method_9244("label", StringArgumentType.greedyString())
                        .executes(context -> addCode(
                                context.getSource(),
                                StringArgumentType.getString(context, "code"),
                                IntegerArgumentType.getInteger(context, "x"),
                                IntegerArgumentType.getInteger(context, "y"),
                                IntegerArgumentType.getInteger(context, "z"),
                                class_2232.method_9443(context, "dimension"),
                                StringArgumentType.getString(context, "label")
                        ))));

        // zAdd already carries its dimension and label branches, so attaching it at the end of the
        // chain completes all three endpoints.
        return class_2170.method_9247("add")
                .then(class_2170.method_9244("code", StringArgumentType.word())
                        .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                        .then(zAdd))));
    }

    /**
     * Delete takes only the code word and goes straight to deleteCode.
     */
    private static LiteralArgumentBuilder<class_2168> deleteCodeCommand() {
        return class_2170.method_9247("delete")
                .then(class_2170.method_9244("code", StringArgumentType.word())
                        .executes(context -> deleteCode(context.getSource(), StringArgumentType.getString(context, "code"))));
    }

    /**
     * All three add endpoints call this method. Omitted optional arguments arrive as the defaults
     * chosen by the caller, and this path always passes the empty string as the fourth
     * TargetCoordinate field.
     */
    private static int addCode(class_2168 source, String code, int x, int y, int z, class_2960 dimension, String label) {
        // The check runs before anything is written, so a rejected code leaves the config
        // untouched and the command returns 0.
        if (!RaftReceiverConfig.isValidCode(code)) {
            source.method_9213(class_2561.method_43471("command.raft_receiver.code.invalid"));
            return 0;
        }
        try {
            // The position is built from the three integers unchanged, so x=10, y=64, z=-20 gives
            // (10, 64, -20).
            RaftReceiverConfig.addOrUpdateCode(code, new TargetCoordinate(dimension, new class_2338(x, y, z), label, ""));
            // Reloading right after the write puts the new entry into the loaded config; if this
            // or the write throws, the success message is never sent.
            RaftReceiverConfig.load();
            source.method_9226(() -> class_2561.method_43469("command.raft_receiver.code.add.success", code, x, y, z, dimension.toString()), true);
            return 1;
        } catch (IOException | RuntimeException exception) {
            // I/O and runtime failures from either the write or the reload end here, and the
            // exception's own message is passed into the translation.
            source.method_9213(class_2561.method_43469("command.raft_receiver.code.add.failure", exception.getMessage()));
            return 0;
        }
    }

    private static int deleteCode(class_2168 source, String code) {
        // This is the same check addCode uses, so both commands accept and reject the same code
        // strings.
        if (!RaftReceiverConfig.isValidCode(code)) {
            source.method_9213(class_2561.method_43471("command.raft_receiver.code.invalid"));
            return 0;
        }
        try {
            // A false result means deleteCode removed nothing for this code; the command then
            // fails without calling load().
            if (!RaftReceiverConfig.deleteCode(code)) {
                source.method_9213(class_2561.method_43469("command.raft_receiver.code.delete.missing", code));
                return 0;
            }
            // The config is reloaded only after a delete that succeeded, in the same way as in
            // addCode.
            RaftReceiverConfig.load();
            source.method_9226(() -> class_2561.method_43469("command.raft_receiver.code.delete.success", code), true);
            return 1;
        } catch (IOException | RuntimeException exception) {
            // Failures from deleteCode or from the reload are reported with the exception's
            // message, and 0 is returned.
            source.method_9213(class_2561.method_43469("command.raft_receiver.code.delete.failure", exception.getMessage()));
            return 0;
        }
    }
}
