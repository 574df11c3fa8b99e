// Stand-in for Minecraft's Level (not served here): block states by position (air elsewhere), block
// entities, a world border, the overworld's build height (-64 to 319), game time and a dimension.
// setBlock follows the game's chunk rules.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));

    public final boolean field_9236;
    private final class_5321<class_1937> dimension;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final class_2784 border = new class_2784();
    private long gameTime;

    protected class_1937(boolean clientSide, class_5321<class_1937> dimension) {
        this.field_9236 = clientSide;
        this.dimension = dimension;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Nullable
    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @Override
    public class_2784 method_8621() {
        return border;
    }

    /** Outside the build height; reads there give air and sets do nothing. */
    public boolean method_31606(class_2338 pos) {
        return pos.method_10264() < -64 || pos.method_10264() >= 320;
    }

    public long method_8510() {
        return gameTime;
    }

    /** Sets the game time read from a save. */
    public void loadGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    /**
     * Sets the state; on the server the old block's onRemove runs. The block entity stays while the
     * block stays the same, goes when the block changes, and is created through newBlockEntity.
     * Flag 2 sends the change to clients.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (method_31606(pos) || old.equals(state)) {
            return false;
        }
        if (state.method_27852(class_2246.field_10124)) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (!field_9236) {
            old.method_26204().method_9536(old, this, pos, state, false);
        }
        if (!old.method_27852(state.method_26204())) {
            blockEntities.remove(pos);
        }
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.method_31664(state);
        } else if (state.method_26204() instanceof class_2343 entityBlock && method_8320(pos).equals(state)) {
            addBlockEntity(entityBlock.method_10123(pos, state));
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, state, flags);
        }
        return true;
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** Puts a loaded state without any block callbacks, and its block entity loaded from tag. */
    public void loadBlock(class_2338 pos, class_2680 state, @Nullable class_2487 tag) {
        states.put(pos, state);
        if (state.method_26204() instanceof class_2343 entityBlock) {
            class_2586 blockEntity = entityBlock.method_10123(pos, state);
            addBlockEntity(blockEntity);
            if (blockEntity != null && tag != null) {
                blockEntity.method_11014(tag);
            }
        }
    }

    private void addBlockEntity(@Nullable class_2586 blockEntity) {
        if (blockEntity != null) {
            blockEntity.method_31662(this);
            blockEntities.put(blockEntity.method_11016(), blockEntity);
        }
    }

    /** One game tick: time advances and each block entity's ticker from getTicker runs. */
    public void tick() {
        gameTime++;
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(blockEntity.method_11016()) == blockEntity) {
                tickBlockEntity(blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(T blockEntity) {
        class_2680 state = blockEntity.method_11010();
        if (state.method_26204() instanceof class_2343 entityBlock) {
            class_5558<T> ticker = entityBlock.method_31645(this, state, (class_2591<T>) blockEntity.method_11017());
            if (ticker != null) {
                ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
            }
        }
    }

    public Map<class_2338, class_2680> states() {
        return Collections.unmodifiableMap(states);
    }

    @Override
    public void close() {
        states.clear();
        blockEntities.clear();
    }
}
