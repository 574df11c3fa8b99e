/*
 * Tests what the client receiver shows on its radar: the bearing and distance to the active
 * target, which nearby signals appear, when the target marker is hidden, and which navigation
 * resolver supplies the pose. Each test rewrites the config file through config(), builds a
 * station, and drives the fixture with text commands. Most checks count rendered quads or vertices
 * by ARGB colour. Resolvers registered in the last test stay registered, so the static flag on
 * makes them answer only inside that test's try block.
 */
package com.daltavex.raftreceiver;

import static com.daltavex.raftreceiver.client.navigation.ReceiverNavigationResolvers.*;
import static org.junit.jupiter.api.Assertions.*;

import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.client.navigation.ReceiverNavigationPose;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;
import java.nio.file.Files;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

class RadarTest {
    /**
     * These colours are the keys used to find the target marker, nearby-signal and radar quads in
     * the render output.
     */
    static final int TARGET = 0xFF6CE8FF, NEARBY = 0xFF5CFF56, RADAR = 0xA0C9F7FF;
    static volatile boolean on;
    final HostFixture f = new HostFixture();

    /**
     * The config is wrapped in braces and reloaded at once; the bodies use unquoted keys and
     * single quotes.
     */
    static void config(String body) throws Exception {
        Files.writeString(HostFixture.CONFIG, "{" + body + "}");
        RaftReceiverConfig.load();
    }

    /**
     * A colour with nothing drawn in it gives null from get, which the assertNull checks rely on.
     */
    Map<Integer, Integer> quads() {
        return f.host.render(HostFixture.CONTROLLER).quadsByColor();
    }

    void check(String code, double angle, double distance) {
        f.run("click X", "type " + code);
        ReceiverBlockEntity r = f.clientReceiver();
        ReceiverNavigationPose pose = resolve(r, 0F);
        assertEquals(angle, targetAngleRadians(r, pose), 1e-5, code);
        assertEquals(distance, distanceToTarget(r, pose), 1e-5, code);
    }

    @Test
    void bearingAndDistanceFromTheReceiverPose() throws Exception {
        String codes = "codes:{'100001':{x:-1,y:64,z:40},'100002':{x:-31,y:64,z:0},'100003':{x:-1,y:94,z:40}}";
        config(codes);
        f.buildStation();
        f.run("use 0 64 0");
        // centre (0, 64.5, 0.5) between the columns, forward south (+z), right clockwise of it (west)
        check("100001", Math.atan2(0.5, 40), Math.hypot(0.5, 40));
        // Target centre (-30.5, 0.5) is 30.5 to the right with no forward offset, so the angle is
        // pi/2 and the distance is 30.5.
        check("100002", Math.PI / 2, 30.5);
        // This target is 30 blocks higher, but the default distance is horizontal, so the result
        // matches 100001.
        check("100003", Math.atan2(0.5, 40), Math.hypot(0.5, 40));
        config("useThreeDimensionalDistance:true," + codes);
        // With three-dimensional distance, 0.5² + 30² + 40² gives 0.25 + 900 + 1600.
        check("100003", Math.atan2(0.5, 40), Math.sqrt(0.25 + 900 + 1600));
    }

    @Test
    void nearbySignalsOnlyInThisDimensionWithinRadiusAndNotBlacklisted() throws Exception {
        // 200001 is in another dimension and 200002 has type islet. 200003 lies hypot(0.5, 101) ≈
        // 101 away, outside radius 100, so none of them should show as nearby.
        String codes = "nearbySignalDetectionRadius:100,codes:{'200001':{dimension:'minecraft:the_nether',x:-1,y:64,z:40},"
                + "'200002':{x:-1,y:64,z:40,type:islet},'200003':{x:-1,y:64,z:101}";
        config(codes + "}");
        f.buildStation();
        assertNotNull(quads().get(RADAR));
        assertNull(quads().get(NEARBY));
        // 200004 lies hypot(0.5, 99) ≈ 99.001 away, inside the radius.
        config(codes + ",'200004':{x:-1,y:64,z:99}}");
        // The new config takes effect on the client only after these ticks.
        f.run("tick 21");
        assertNotNull(quads().get(NEARBY));
    }

    @Test
    void targetMarkerHiddenForABlacklistedType() throws Exception {
        // No radarTypeBlacklist is written, yet the islet marker must be hidden, so this case
        // relies on the config's default blacklist.
        config("codes:{'300001':{x:-1,y:64,z:40,type:islet},'300002':{x:-1,y:64,z:40}}");
        f.buildStation();
        f.run("use 0 64 0", "type 300001");
        // The target stays active even though its marker is not drawn.
        assertNotNull(f.clientReceiver().activeTarget());
        assertNull(quads().get(TARGET));
        f.run("click X", "type 300002");
        assertNotNull(quads().get(TARGET));
    }

    /**
     * Returns a pose centred at (x, 64.5, z) facing (forwardX, 0, 0), or empty while on is false.
     */
    static Optional<ReceiverNavigationPose> pose(double x, double z, double forwardX) {
        return Optional.ofNullable(on ? new ReceiverNavigationPose(new class_243(x, 64.5, z), new class_243(forwardX, 0, 0), new class_243(0, 0, -1)) : null);
    }

    /**
     * Averages the x of up to 16 target-coloured vertices; with none, the result is 9, which no
     * assertion expects.
     */
    double markerX() {
        return f.host.render(HostFixture.CONTROLLER).vertices.stream().filter(v -> v.argb() == TARGET).limit(16)
                .mapToDouble(v -> v.x()).average().orElse(9);
    }

    @Test
    void latestRegisteredResolverAnsweringWinsOverTheBlockPose() throws Exception {
        config("codes:{'400001':{x:-31,y:64,z:0}}");
        f.buildStation();
        f.run("use 0 64 0", "type 400001");
        assertEquals(0.45375, markerX(), 1e-4); // angle pi/2, west side
        // The latest registration is tried first. The empty resolver defers, and the middle one
        // then answers, so this one is never reached.
        register((r, t) -> pose(0, 0.5, -1)); // angle 0
        // Facing +x from (-30.5, -19.5), the target centre (-30.5, 0.5) lies 20 to the left, which
        // gives -pi/2.
        register((r, t) -> pose(-30.5, -19.5, 1)); // tried first: angle -pi/2, 20 away
        register((r, t) -> Optional.empty());
        try {
            on = true;
            check("400001", -Math.PI / 2, 20);
            // The marker moves from 0.45375 to its mirror 0.54625 about 0.5, as the angle flips
            // sign.
            assertEquals(0.54625, markerX(), 1e-4);
        } finally {
            // Cleared in finally so that the resolvers answer empty in every other test.
            on = false;
        }
    }
}
