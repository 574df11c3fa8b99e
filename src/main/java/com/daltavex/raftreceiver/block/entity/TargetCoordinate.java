/*
 * Describes a target: a dimension id and block position, plus a display label and a type string.
 * The compact constructor normalizes label and type so neither is ever null. save and load convert
 * the record to and from a compound tag, which ReceiverBlockEntity embeds for its active target
 * and for each synced code entry.
 */
package com.daltavex.raftreceiver.block.entity;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

public record TargetCoordinate(class_2960 dimension, class_2338 pos, String label, String type) {
    private static final class_2960 OVERWORLD = new class_2960("minecraft", "overworld");

    public TargetCoordinate(class_2960 dimension, class_2338 pos, String label) {
        this(dimension, pos, label, "");
    }

    public TargetCoordinate {
        // A null label becomes empty, and type is trimmed, so " islet " and "islet" compare equal
        // and match a blacklist entry the same way.
        if (label == null) {
            label = "";
        }
        if (type == null) {
            type = "";
        } else {
            type = type.trim();
        }
    }

    public class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10582("Dimension", dimension.toString());
        tag.method_10569("X", pos.method_10263());
        tag.method_10569("Y", pos.method_10264());
        tag.method_10569("Z", pos.method_10260());
        tag.method_10582("Label", label);
        tag.method_10582("Type", type);
        return tag;
    }

    public static TargetCoordinate load(class_2487 tag) {
        // Type falls back to empty for tags written without it.
        return new TargetCoordinate(
                new class_2960(tag.method_10558("Dimension")),
                new class_2338(tag.method_10550("X"), tag.method_10550("Y"), tag.method_10550("Z")),
                tag.method_10558("Label"),
                tag.method_10545("Type") ? tag.method_10558("Type") : ""
        );
    }

    public String formatCoordinates() {
        // Produces text such as "10x, 64y, -3z" and appends the dimension in parentheses when it
        // is not minecraft:overworld.
        String coordinates = pos.method_10263() + "x, " + pos.method_10264() + "y, " + pos.method_10260() + "z";
        if (!OVERWORLD.equals(dimension)) {
            return coordinates + " (" + dimension + ")";
        }
        return coordinates;
    }

    public String labelOrCode(String code) {
        return label != null && !label.isBlank() ? label : code;
    }
}
