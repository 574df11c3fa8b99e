// Stand-in for Minecraft's ServerLevel (not served here): sends each block change and block entity update
// packet to its client copy, as the game's chunk holder does.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 {
    @Nullable
    private class_1937 clientCopy;

    public class_3218(class_5321<class_1937> dimension) {
        super(false, dimension);
    }

    public void setClientCopy(@Nullable class_1937 clientCopy) {
        this.clientCopy = clientCopy;
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        if (clientCopy == null) {
            return;
        }
        clientCopy.method_8652(pos, method_8320(pos), flags);
        class_2586 blockEntity = method_8321(pos);
        if (blockEntity != null && blockEntity.method_38235() instanceof class_2622 packet) {
            class_2586 target = clientCopy.method_8321(pos);
            if (target != null && target.method_11017() == packet.method_11291()) {
                target.method_11014(packet.method_11290());
            }
        }
    }
}
