// Stand-in for Minecraft's Item (not served here).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();

    /**
     * Properties are ignored here. The game's Item reads them.
     */
    public class_1792(class_1793 properties) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(class_2378.method_10221(this));
    }

    public static class class_1793 {
    }
}
