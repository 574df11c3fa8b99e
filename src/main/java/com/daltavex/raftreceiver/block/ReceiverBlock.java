/*
 * Runs a two-wide, two-tall receiver as one unit of four cells, told apart by SIDE and HALF, whose
 * left lower cell is the controller. Placement is refused unless all four cells fit. The clicked
 * cell becomes the right lower cell, and once it is placed on the server the other three are
 * written around it. Every cell finds the controller through getControllerPos, which use and
 * breaking rely on, and only the controller gets the block entity and a server ticker. Collision
 * shapes are drawn for a north-facing receiver and rotated to FACING.
 */
package com.daltavex.raftreceiver.block;

import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.registry.ModRegistry;

import java.util.stream.Stream;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2415;
import net.minecraft.class_247;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_2758;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class ReceiverBlock extends class_2248 implements class_2343 {
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2754<ReceiverSide> SIDE = class_2754.method_11850("side", ReceiverSide.class);
    public static final class_2754<class_2756> HALF = class_2741.field_12533;
    public static final class_2746 CODE_LIT = class_2746.method_11825("code_lit");
    public static final class_2758 INDICATOR_COUNT = class_2758.method_11867("indicator_count", 0, 3);

    /**
     * Pixel-unit boxes (0 to 16) for a north-facing receiver, one shape per SIDE and HALF pair;
     * each list is folded with class_259.method_1072 and is never empty, so orElse is not reached.
     */
    private static final class_265 LOWER_LEFT_SHAPE = Stream.of(
            class_2248.method_9541(0.0, 10.0, 0.0, 16.0, 13.0, 16.0),
            class_2248.method_9541(13.0, 0.0, 1.0, 15.0, 10.0, 3.0),
            class_2248.method_9541(13.0, 0.0, 13.0, 15.0, 10.0, 15.0),
            class_2248.method_9541(3.0, 0.0, 7.0, 5.0, 2.0, 13.0),
            class_2248.method_9541(3.0, 2.0, 12.0, 5.0, 10.0, 13.0),
            class_2248.method_9541(0.0, 0.0, 5.0, 1.0, 2.0, 11.0),
            class_2248.method_9541(0.0, 2.0, 10.0, 1.0, 10.0, 11.0)
    ).reduce((left, right) -> class_259.method_1072(left, right, class_247.field_1366)).orElse(class_259.method_1077());
    private static final class_265 LOWER_RIGHT_SHAPE = Stream.of(
            class_2248.method_9541(0.0, 10.0, 0.0, 16.0, 13.0, 16.0),
            class_2248.method_9541(1.0, 0.0, 1.0, 3.0, 10.0, 3.0),
            class_2248.method_9541(1.0, 0.0, 13.0, 3.0, 10.0, 15.0),
            class_2248.method_9541(1.0, 15.0, 4.0, 15.0, 16.0, 13.0),
            class_2248.method_9541(2.0, 15.0, 3.0, 15.0, 16.0, 5.0),
            class_2248.method_9541(2.0, 13.0, 0.0, 15.0, 13.5, 1.4),
            class_2248.method_9541(2.0, 13.0, 1.4, 15.0, 14.2, 2.2),
            class_2248.method_9541(2.0, 13.0, 2.2, 15.0, 15.0, 3.1),
            class_2248.method_9541(2.0, 13.0, 3.1, 15.0, 16.0, 4.2),
            class_2248.method_9541(0.45, 13.0, 0.65, 2.2, 13.4, 1.2),
            class_2248.method_9541(0.45, 13.0, 1.2, 2.2, 14.0, 1.9),
            class_2248.method_9541(0.45, 13.0, 1.9, 2.2, 14.7, 2.6),
            class_2248.method_9541(0.45, 13.0, 2.6, 2.2, 15.4, 3.4),
            class_2248.method_9541(0.45, 13.0, 3.4, 2.2, 16.0, 12.7),
            class_2248.method_9541(13.8, 13.0, 0.65, 15.55, 13.4, 1.2),
            class_2248.method_9541(13.8, 13.0, 1.2, 15.55, 14.0, 1.9),
            class_2248.method_9541(13.8, 13.0, 1.9, 15.55, 14.7, 2.6),
            class_2248.method_9541(13.8, 13.0, 2.6, 15.55, 15.4, 3.4),
            class_2248.method_9541(13.8, 13.0, 3.4, 15.55, 16.0, 12.7),
            class_2248.method_9541(2.1, 14.7, 12.0, 14.3, 16.0, 13.1),
            class_2248.method_9541(11.0, 0.0, 6.0, 13.0, 2.0, 12.0),
            class_2248.method_9541(11.0, 2.0, 11.0, 13.0, 10.0, 12.0),
            class_2248.method_9541(15.0, 0.0, 5.0, 16.0, 2.0, 11.0),
            class_2248.method_9541(15.0, 2.0, 10.0, 16.0, 10.0, 11.0)
    ).reduce((left, right) -> class_259.method_1072(left, right, class_247.field_1366)).orElse(class_259.method_1077());
    private static final class_265 UPPER_LEFT_SHAPE = Stream.of(
            class_2248.method_9541(0.0, 0.0, 2.0, 16.0, 16.0, 5.0),
            class_2248.method_9541(1.0, 1.0, 1.0, 15.0, 15.0, 2.0),
            class_2248.method_9541(1.5, 0.5, 5.0, 14.5, 15.5, 11.5),
            class_2248.method_9541(3.0, 2.5, 10.5, 13.0, 13.5, 14.0)
    ).reduce((left, right) -> class_259.method_1072(left, right, class_247.field_1366)).orElse(class_259.method_1077());
    private static final class_265 UPPER_RIGHT_SHAPE = Stream.of(
            class_2248.method_9541(1.2, 0.0, 4.2, 14.8, 11.2, 14.2),
            class_2248.method_9541(0.8, 10.2, 4.0, 15.2, 13.6, 14.7),
            class_2248.method_9541(0.25, 0.0, 5.1, 1.05, 3.5, 8.2),
            class_2248.method_9541(14.95, 0.0, 5.1, 15.75, 3.5, 8.2),
            class_2248.method_9541(0.15, 0.0, 8.2, 1.15, 9.35, 13.65),
            class_2248.method_9541(14.85, 0.0, 8.2, 15.85, 9.35, 13.65),
            class_2248.method_9541(0.0, 11.05, 9.15, 1.0, 12.45, 15.75),
            class_2248.method_9541(15.0, 11.05, 9.15, 16.0, 12.45, 15.75),
            class_2248.method_9541(0.0, 11.05, 14.75, 16.0, 12.45, 15.75)
    ).reduce((left, right) -> class_259.method_1072(left, right, class_247.field_1366)).orElse(class_259.method_1077());

    /**
     * Every property in the default state must be among those registered in method_9515.
     */
    public ReceiverBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(SIDE, ReceiverSide.LEFT)
                .method_11657(HALF, class_2756.field_12607)
                .method_11657(CODE_LIT, false)
                .method_11657(INDICATOR_COUNT, 0));
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // Facing is reversed from the placement context's direction, and the left column lies one
        // step along facing.method_10170() from the clicked cell.
        class_2350 facing = context.method_8042().method_10153();
        class_2338 clickedPos = context.method_8037();
        class_2338 leftPos = clickedPos.method_10093(facing.method_10170());
        if (!canPlaceFullReceiver(context.method_8045(), leftPos, facing, context)) {
            return null;
        }

        // Returns the RIGHT lower state. Because getRightPos turns the other way (method_10160),
        // the right column computed from leftPos is the clicked cell itself. CODE_LIT and
        // INDICATOR_COUNT keep their defaults.
        return method_9564()
                .method_11657(FACING, facing)
                .method_11657(SIDE, ReceiverSide.RIGHT)
                .method_11657(HALF, class_2756.field_12607);
    }

    /**
     * Runs on the server and for the lower half only. The controller is found from the placed
     * state, then the other cells are written with the placed state's FACING, CODE_LIT and
     * INDICATOR_COUNT, with only SIDE and HALF changed.
     */
    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        if (level.field_9236 || state.method_11654(HALF) != class_2756.field_12607) {
            return;
        }

        class_2350 facing = state.method_11654(FACING);
        class_2338 leftPos = getControllerPos(pos, state);
        class_2338 rightPos = getRightPos(leftPos, facing);
        class_2680 leftState = state.method_11657(SIDE, ReceiverSide.LEFT);
        class_2680 rightState = state.method_11657(SIDE, ReceiverSide.RIGHT);
        // Writes the left lower cell only when the placed cell is the right one, so a LEFT lower
        // state placed here is never overwritten.
        if (state.method_11654(SIDE) == ReceiverSide.RIGHT) {
            level.method_8652(leftPos, leftState, 3);
        }
        level.method_8652(leftPos.method_10084(), leftState.method_11657(HALF, class_2756.field_12609), 3);
        // Skips the placed cell; for the RIGHT lower state from method_9605, rightPos equals pos,
        // so this write does not happen.
        if (!rightPos.equals(pos)) {
            level.method_8652(rightPos, rightState, 3);
        }
        level.method_8652(rightPos.method_10084(), rightState.method_11657(HALF, class_2756.field_12609), 3);
    }

    /**
     * The four cells checked are the left and right columns at the lower height and one above; any
     * failing cell makes placement return null.
     */
    private boolean canPlaceFullReceiver(class_1937 level, class_2338 leftPos, class_2350 facing, class_1750 context) {
        class_2338 rightPos = getRightPos(leftPos, facing);
        return canReplace(level, leftPos, context)
                && canReplace(level, leftPos.method_10084(), context)
                && canReplace(level, rightPos, context)
                && canReplace(level, rightPos.method_10084(), context);
    }

    /**
     * A cell passes when it is inside the build height, passes method_11952 on method_8621(), and
     * is replaceable in this placement context.
     */
    private boolean canReplace(class_1937 level, class_2338 pos, class_1750 context) {
        return !level.method_31606(pos) && level.method_8621().method_11952(pos) && level.method_8320(pos).method_26166(context);
    }

    /**
     * Handles only the main hand; the other hand gets class_1269.field_5811. The screen is opened
     * on the server for the controller position, so any of the four cells opens the same receiver.
     * The result from method_29236 depends on the client flag.
     */
    @Override
    public class_1269 method_9534(
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit
    ) {
        if (hand != class_1268.field_5808) {
            return class_1269.field_5811;
        }

        if (!level.field_9236 && player instanceof class_3222 serverPlayer) {
            class_2338 controllerPos = getControllerPos(pos, state);
            ReceiverBlockEntity.openScreen(serverPlayer, controllerPos);
        }

        return class_1269.method_29236(level.field_9236);
    }

    /**
     * Player break clears the other three cells before the normal break logic runs for this one.
     */
    @Override
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        destroyReceiver(level, pos, state, pos);
        super.method_9576(level, pos, state, player);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Only when the cell turns into a different block; a state change within this block, such
        // as CODE_LIT or INDICATOR_COUNT, keeps the receiver.
        if (!state.method_27852(newState.method_26204())) {
            destroyReceiver(level, pos, state, pos);
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    /**
     * Rebuilds all four cell positions from the given cell's own state, then replaces with air
     * every one that still holds this block, except the ignored position.
     */
    private void destroyReceiver(class_1936 level, class_2338 brokenPos, class_2680 state, class_2338 ignoredUpdatePos) {
        class_2338 leftLowerPos = getControllerPos(brokenPos, state);
        class_2350 facing = state.method_11654(FACING);
        class_2338 rightLowerPos = getRightPos(leftLowerPos, facing);
        class_2338[] positions = new class_2338[]{
                leftLowerPos,
                leftLowerPos.method_10084(),
                rightLowerPos,
                rightLowerPos.method_10084()
        };

        for (class_2338 partPos : positions) {
            if (partPos.equals(ignoredUpdatePos)) {
                continue;
            }
            if (level.method_8320(partPos).method_27852(this)) {
                // Remove the remaining parts without dropping items
                level.method_8652(partPos, class_2246.field_10124.method_9564(), 35);
            }
        }
    }

    /**
     * Upper cells step down once, then right cells step along FACING.method_10170() to the left
     * column. Example: facing north, where method_10170() gives east, a right upper cell at (10,
     * 65, 5) goes down to (10, 64, 5) and then east to (11, 64, 5).
     */
    public static class_2338 getControllerPos(class_2338 pos, class_2680 state) {
        class_2338 lowerPos = state.method_11654(HALF) == class_2756.field_12609 ? pos.method_10074() : pos;
        if (state.method_11654(SIDE) == ReceiverSide.RIGHT) {
            return lowerPos.method_10093(state.method_11654(FACING).method_10170());
        }
        return lowerPos;
    }

    /**
     * Turns the opposite way to getControllerPos, so it maps the left column back to the right
     * column.
     */
    public static class_2338 getRightPos(class_2338 leftPos, class_2350 facing) {
        return leftPos.method_10093(facing.method_10160());
    }

    /**
     * Only the controller (LEFT, LOWER) carries the block entity; the three other cells return
     * null.
     */
    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return state.method_11654(SIDE) == ReceiverSide.LEFT && state.method_11654(HALF) == class_2756.field_12607
                ? new ReceiverBlockEntity(pos, state)
                : null;
    }

    /**
     * No ticker on the client or for any cell but the controller. On the server the controller
     * ticks only when the requested type is the registered receiver entity type, so the cast in
     * the lambda holds.
     */
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 level,
            class_2680 state,
            class_2591<T> type
    ) {
        if (level.field_9236
                || state.method_11654(SIDE) != ReceiverSide.LEFT
                || state.method_11654(HALF) != class_2756.field_12607) {
            return null;
        }

        return type == ModRegistry.RECEIVER_BLOCK_ENTITY.get()
                ? (entityLevel, entityPos, entityState, entity) -> ReceiverBlockEntity.tick(
                entityLevel,
                entityPos,
                entityState,
                (ReceiverBlockEntity) entity
        )
                : null;
    }

    /**
     * Picks one of the four north-facing shapes by HALF and SIDE, then turns it to the block's
     * FACING.
     */
    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        class_265 shape = state.method_11654(HALF) == class_2756.field_12609
                ? (state.method_11654(SIDE) == ReceiverSide.LEFT ? UPPER_LEFT_SHAPE : UPPER_RIGHT_SHAPE)
                : (state.method_11654(SIDE) == ReceiverSide.LEFT ? LOWER_LEFT_SHAPE : LOWER_RIGHT_SHAPE);
        return rotateNorthShape(shape, state.method_11654(FACING));
    }

    // Shapes are defined facing north and rotated to the block's facing
    private static class_265 rotateNorthShape(class_265 shape, class_2350 facing) {
        if (facing == class_2350.field_11043) {
            return shape;
        }

        // Starts empty and folds in each rotated bounding box with method_1082, then method_1097
        // is applied to the combined result.
        class_265 rotated = class_259.method_1073();
        for (class_238 box : shape.method_1090()) {
            rotated = class_259.method_1082(rotated, rotateNorthBox(box, facing), class_247.field_1366);
        }
        return rotated.method_1097();
    }

    /**
     * Boxes here are in block units, 0 to 1. East maps (x, z) to (1 - z, x), south to (1 - x, 1 -
     * z) and west to (z, 1 - x). For example, an east turn takes a box with x from 0 to 0.25 and z
     * from 0 to 1 to one with x from 0 to 1 and z from 0 to 0.25.
     */
    private static class_265 rotateNorthBox(class_238 box, class_2350 facing) {
        return switch (facing) {
            case field_11034 -> class_259.method_1081(
                    1.0 - box.field_1324,
                    box.field_1322,
                    box.field_1323,
                    1.0 - box.field_1321,
                    box.field_1325,
                    box.field_1320
            );
            case field_11035 -> class_259.method_1081(
                    1.0 - box.field_1320,
                    box.field_1322,
                    1.0 - box.field_1324,
                    1.0 - box.field_1323,
                    box.field_1325,
                    1.0 - box.field_1321
            );
            case field_11039 -> class_259.method_1081(
                    box.field_1321,
                    box.field_1322,
                    1.0 - box.field_1320,
                    box.field_1324,
                    box.field_1325,
                    1.0 - box.field_1323
            );
            // Any other facing returns the box unchanged as a shape.
            default -> class_259.method_1078(box);
        };
    }

    /**
     * Rotation and mirroring change only FACING; SIDE, HALF and the indicator properties stay as
     * they are.
     */
    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    /**
     * Registers all five properties; every state this class builds or reads depends on them being
     * listed here.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, SIDE, HALF, CODE_LIT, INDICATOR_COUNT);
    }
}
