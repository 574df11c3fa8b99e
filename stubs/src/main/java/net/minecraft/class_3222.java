// Stand-in for Minecraft's ServerPlayer (not served here): keeps the chat lines it receives for the host
// to show, and a permission level.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    public final List<class_2561> received = new ArrayList<>();
    private int permissionLevel;

    public class_3222(class_3218 level) {
        super(level);
    }

    public class_3218 method_51469() {
        return (class_3218) level;
    }

    public void setLevel(class_3218 level) {
        this.level = level;
    }

    public int permissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public class_2168 method_5671() {
        return new class_2168(this);
    }

    @Override
    public void method_43496(class_2561 message) {
        received.add(message);
    }
}
