// Stand-in for Minecraft's BlockBehaviour (not served here), with its Properties and BlockStateBase.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    protected final class_2251 field_23155;

    public class_4970(class_2251 properties) {
        this.field_23155 = properties;
    }

    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Called on the server when the state at pos is replaced; the level removes a block entity itself. */
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
    }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    public static class class_2251 {
        class_3620 mapColor;
        float hardness;
        float resistance;
        boolean canOcclude = true;
        class_3619 pushReaction;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            // The real Properties clamps a negative explosion resistance to zero, but this stub
            // stores the value as given.
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_22488() {
            this.canOcclude = false;
            return this;
        }

        public class_2251 method_50012(class_3619 pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values, class_2689<class_2248, ?> definition) {
            super(block, values, definition);
        }

        public class_2248 method_26204() {
            return field_24739;
        }

        public boolean method_27852(class_2248 block) {
            return field_24739 == block;
        }

        /** Only air is replaceable in this stand-in. */
        public boolean method_26166(class_1750 context) {
            return field_24739 == class_2246.field_10124;
        }

        public class_2680 method_26186(class_2470 rotation) {
            return field_24739.method_9598((class_2680) this, rotation);
        }
    }
}
