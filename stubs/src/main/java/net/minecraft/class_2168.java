// Stand-in for Minecraft's CommandSourceStack (not served here): a player source; replies go to that player.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 implements class_2172 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    @Override
    public boolean method_9259(int level) {
        return player.permissionLevel() >= level;
    }

    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        player.method_43496(message.get());
    }

    public void method_9213(class_2561 message) {
        player.method_43496(message);
    }

    public class_3218 method_9225() {
        return player.method_51469();
    }
}
