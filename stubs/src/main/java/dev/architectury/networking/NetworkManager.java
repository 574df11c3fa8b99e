// Stand-in for Architectury API's NetworkManager (not served here): carries packets in process between the
// one client and the server player it is connected as. Tasks queued by receivers run at once, on the
// calling thread, which is the host's main thread; as on the game's main thread, a task that fails is
// logged and the thread goes on.
package dev.architectury.networking;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class NetworkManager {
    private static final Map<Side, Map<class_2960, NetworkReceiver>> RECEIVERS = new EnumMap<>(Map.of(Side.S2C, new HashMap<>(), Side.C2S, new HashMap<>()));
    private static class_3222 connectedPlayer;

    private NetworkManager() {
    }

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) {
        RECEIVERS.get(side).put(id, receiver);
    }

    /** The server player that the client is connected as. */
    public static void connect(class_3222 player) {
        connectedPlayer = player;
    }

    public static void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf) {
        if (player == connectedPlayer) {
            deliver(Side.S2C, id, buf, player);
        }
    }

    public static void sendToServer(class_2960 id, class_2540 buf) {
        deliver(Side.C2S, id, buf, connectedPlayer);
    }

    /** A packet with no receiver on the other side is dropped, as the game drops unknown payloads. */
    private static void deliver(Side side, class_2960 id, class_2540 buf, class_3222 player) {
        NetworkReceiver receiver = RECEIVERS.get(side).get(id);
        if (receiver != null && player != null) {
            receiver.receive(buf, new PacketContext() {
                @Override
                public class_1657 getPlayer() {
                    return player;
                }

                @Override
                public void queue(Runnable task) {
                    try {
                        task.run();
                    } catch (RuntimeException exception) {
                        System.err.println("Error executing task " + id + ": " + exception);
                    }
                }
            });
        }
    }

    public enum Side {
        S2C,
        C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver {
        void receive(class_2540 buf, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable task);
    }
}
