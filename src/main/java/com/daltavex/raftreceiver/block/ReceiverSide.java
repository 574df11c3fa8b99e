/*
 * Left or right column of the two-wide receiver; method_15434 gives the lowercase name stored as
 * the property value.
 */
package com.daltavex.raftreceiver.block;

import net.minecraft.class_3542;

public enum ReceiverSide implements class_3542 {
    LEFT("left"),
    RIGHT("right");

    private final String name;

    ReceiverSide(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
