/*
 * Runs a four-block-tall antenna as one unit whose bottom cell (BASE) is the controller. Placement
 * is refused unless the whole column fits, and once the base is placed on the server the three
 * upper cells are written with PART chosen from their height. Each cell finds the base by stepping
 * down its PART offset, which breaking relies on. Only the base gets the block entity and a server
 * ticker. Breaking or replacing any cell clears the others.
 */
package com.daltavex.raftreceiver.block;

import com.daltavex.raftreceiver.block.entity.AntennaBlockEntity;
import com.daltavex.raftreceiver.registry.ModRegistry;

import java.util.stream.Stream;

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
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class AntennaBlock extends class_2248 implements class_2343 {
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2754<AntennaPart> PART = class_2754.method_11850("part", AntennaPart.class);
    public static final class_2746 LIT = class_2746.method_11825("lit");

    /**
     * Pixel-unit boxes (0 to 16) folded pairwise with class_259.method_1072; the stream is never
     * empty, so the orElse fallback is not reached. Every part except TOP uses this shape.
     */
    private static final class_265 MAST_SHAPE = Stream.of(
            class_2248.method_9541(7.0, 0.0, 7.0, 9.0, 16.0, 9.0),
            class_2248.method_9541(5.0, 0.0, 5.0, 11.0, 2.0, 11.0)
    ).reduce((left, right) -> class_259.method_1072(left, right, class_247.field_1366)).orElse(class_259.method_1077());
    /**
     * Three boxes for the TOP cell, folded the same way as MAST_SHAPE.
     */
    private static final class_265 TOP_SHAPE = Stream.of(
            class_2248.method_9541(7.0, 0.0, 7.0, 9.0, 12.0, 9.0),
            class_2248.method_9541(4.0, 9.0, 4.0, 12.0, 14.0, 12.0),
            class_2248.method_9541(3.0, 13.0, 6.0, 13.0, 16.0, 10.0)
    ).reduce((left, right) -> class_259.method_1072(left, right, class_247.field_1366)).orElse(class_259.method_1077());

    /**
     * The default state set here relies on FACING, PART and LIT being registered in method_9515.
     */
    public AntennaBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(PART, AntennaPart.BASE)
                .method_11657(LIT, false));
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // The antenna faces opposite to the direction the placement context reports.
        class_2350 facing = context.method_8042().method_10153();
        class_2338 controllerPos = context.method_8037();
        // Placement is cancelled with null unless all four cells of the column pass every check,
        // so this method never starts a partial antenna.
        if (!canPlaceFullAntenna(context.method_8045(), controllerPos, context)) {
            return null;
        }

        return method_9564()
                .method_11657(FACING, facing)
                .method_11657(PART, AntennaPart.BASE)
                .method_11657(LIT, false);
    }

    /**
     * Runs only on the server for a BASE state. The upper cells copy the placed state's FACING and
     * LIT, with PART from byOffset, so offsets 1, 2 and 3 become LOWER_MAST, UPPER_MAST and TOP.
     */
    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        if (level.field_9236 || state.method_11654(PART) != AntennaPart.BASE) {
            return;
        }

        class_2350 facing = state.method_11654(FACING);
        for (int offset = 1; offset < 4; offset++) {
            level.method_8652(
                    pos.method_10086(offset),
                    state.method_11657(PART, AntennaPart.byOffset(offset)).method_11657(FACING, facing),
                    3
            );
        }
    }

    /**
     * Checks offsets 0 to 3 upward from the clicked cell and stops at the first cell that fails.
     */
    private boolean canPlaceFullAntenna(class_1937 level, class_2338 controllerPos, class_1750 context) {
        for (int offset = 0; offset < 4; offset++) {
            class_2338 pos = controllerPos.method_10086(offset);
            // Offset 0 is the clicked cell itself. Each cell must lie within the build height, pass
            // method_11952 on method_8621() and be replaceable in this placement context.
            if (level.method_31606(pos) || !level.method_8621().method_11952(pos) || !level.method_8320(pos).method_26166(context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Player break clears the other cells before the normal break logic runs for this one.
     */
    @Override
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        destroyAntenna(level, pos, state, pos);
        super.method_9576(level, pos, state, player);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Only when the cell becomes a different block; a state change within this block, such as
        // a new LIT value, keeps the column.
        if (!state.method_27852(newState.method_26204())) {
            destroyAntenna(level, pos, state, pos);
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    /**
     * Finds the base from the given cell's own PART, then walks the four cells upward; the ignored
     * position is skipped and only cells still holding this block are replaced with air.
     */
    private void destroyAntenna(class_1936 level, class_2338 brokenPos, class_2680 state, class_2338 ignoredUpdatePos) {
        class_2338 controllerPos = getControllerPos(brokenPos, state);
        for (int offset = 0; offset < 4; offset++) {
            class_2338 partPos = controllerPos.method_10086(offset);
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
     * Steps down by the part's height: a TOP cell at y 67 has offset 3, so the base is at y 64.
     */
    public static class_2338 getControllerPos(class_2338 pos, class_2680 state) {
        return pos.method_10087(state.method_11654(PART).offset());
    }

    /**
     * Only BASE carries the block entity; the three upper cells return null.
     */
    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return state.method_11654(PART) == AntennaPart.BASE ? new AntennaBlockEntity(pos, state) : null;
    }

    /**
     * No ticker on the client or for non-BASE cells. On the server the base ticks only when the
     * requested type is the registered antenna entity type, which makes the cast in the lambda
     * hold.
     */
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 level,
            class_2680 state,
            class_2591<T> type
    ) {
        if (level.field_9236 || state.method_11654(PART) != AntennaPart.BASE) {
            return null;
        }

        return type == ModRegistry.ANTENNA_BLOCK_ENTITY.get()
                ? (entityLevel, entityPos, entityState, entity) -> AntennaBlockEntity.tick(
                entityLevel,
                entityPos,
                entityState,
                (AntennaBlockEntity) entity
        )
                : null;
    }

    /**
     * TOP_SHAPE for the top cell, MAST_SHAPE for the three below; FACING does not change either
     * shape.
     */
    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(PART) == AntennaPart.TOP ? TOP_SHAPE : MAST_SHAPE;
    }

    /**
     * Rotation and mirroring change only FACING; PART and LIT stay as they are.
     */
    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, PART, LIT);
    }
}
