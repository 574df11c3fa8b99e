// Stand-in for Minecraft's BlockItem (not served here): places its block as the game does:
// getStateForPlacement, then setBlock and setPlacedBy.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public class_1269 method_7712(class_1750 context) {
        class_2680 state = block.method_9605(context);
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        if (state == null || !level.method_8652(pos, state, 11)) {
            return class_1269.field_5814;
        }
        block.method_9567(level, pos, state, context.method_8036(), context.method_8041());
        return class_1269.method_29236(level.field_9236);
    }
}
