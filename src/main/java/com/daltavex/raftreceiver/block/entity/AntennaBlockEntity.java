/*
 * Keeps a per-antenna valid flag that receivers set during their scans and that expires on its
 * own. A receiver calls markValidated to stamp the current time and light the antenna's parts. The
 * static tick runs only when level.field_9236 is false, and it clears the flag once the stamp is
 * older than four scan intervals. Any change to the flag rewrites the LIT property of the parts
 * and pushes a block update through sync.
 */
package com.daltavex.raftreceiver.block.entity;

import com.daltavex.raftreceiver.block.AntennaBlock;
import com.daltavex.raftreceiver.block.AntennaPart;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;
import com.daltavex.raftreceiver.registry.ModRegistry;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public class AntennaBlockEntity extends class_2586 {
    private boolean valid;
    /**
     * The tick only compares against this stamp while valid is true.
     */
    private long lastValidatedGameTime = Long.MIN_VALUE;

    public AntennaBlockEntity(class_2338 pos, class_2680 blockState) {
        super(ModRegistry.ANTENNA_BLOCK_ENTITY.get(), pos, blockState);
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, AntennaBlockEntity blockEntity) {
        if (level.field_9236) {
            return;
        }

        // With a scan interval of 20 ticks, staleAfter is 80: an antenna stamped at time 1000
        // stays valid through 1080 and is cleared at 1081 unless a receiver stamps it again first.
        long staleAfter = RaftReceiverConfig.get().antennaScanIntervalTicks() * 4L;
        if (blockEntity.valid && level.method_8510() - blockEntity.lastValidatedGameTime > staleAfter) {
            blockEntity.setValid(false);
        }
    }

    public boolean isValid() {
        return valid;
    }

    public void markValidated() {
        // With no level the stamp falls back to 0. On an antenna that is already valid this only
        // refreshes the stamp, because setValid returns early.
        this.lastValidatedGameTime = field_11863 == null ? 0L : field_11863.method_8510();
        setValid(true);
    }

    public void setValid(boolean valid) {
        if (this.valid == valid) {
            return;
        }

        this.valid = valid;
        updateLitParts(valid);
        method_5431();
        sync();
    }

    private void updateLitParts(boolean lit) {
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }

        // Walks offsets 0 to 3 from this block. A position is rewritten only if it holds the
        // antenna block, its PART matches AntennaPart.byOffset(i), and its LIT differs, so foreign
        // or mismatched blocks are left alone.
        for (int i = 0; i < 4; i++) {
            class_2338 partPos = field_11867.method_10086(i);
            class_2680 state = field_11863.method_8320(partPos);
            if (state.method_27852(ModRegistry.ANTENNA.get())
                    && state.method_11654(AntennaBlock.PART) == AntennaPart.byOffset(i)
                    && state.method_11654(AntennaBlock.LIT) != lit) {
                field_11863.method_8652(partPos, state.method_11657(AntennaBlock.LIT, lit), 3);
            }
        }
    }

    public void sync() {
        if (field_11863 != null) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        tag.method_10556("Valid", valid);
        tag.method_10544("LastValidatedGameTime", lastValidatedGameTime);
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        valid = tag.method_10577("Valid");
        lastValidatedGameTime = tag.method_10537("LastValidatedGameTime");
    }

    @Override
    public class_2487 method_16887() {
        return method_38244();
    }

    @Nullable
    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Nullable
    @Override
    public class_2596 method_38235() {
        return getUpdatePacket();
    }
}
