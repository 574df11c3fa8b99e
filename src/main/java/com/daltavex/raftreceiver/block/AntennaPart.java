/*
 * Names the four stacked antenna cells with their height above the base; AntennaBlock uses
 * offset() to step down to the base and byOffset to pick the part for each upper cell.
 */
package com.daltavex.raftreceiver.block;

import net.minecraft.class_3542;

public enum AntennaPart implements class_3542 {
    BASE("base", 0),
    LOWER_MAST("lower_mast", 1),
    UPPER_MAST("upper_mast", 2),
    TOP("top", 3);

    private final String name;
    private final int offset;

    AntennaPart(String name, int offset) {
        this.name = name;
        this.offset = offset;
    }

    public int offset() {
        return offset;
    }

    /**
     * Linear scan over values(); an offset outside 0 to 3 falls back to BASE rather than failing.
     */
    public static AntennaPart byOffset(int offset) {
        for (AntennaPart part : values()) {
            if (part.offset == offset) {
                return part;
            }
        }
        return BASE;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
