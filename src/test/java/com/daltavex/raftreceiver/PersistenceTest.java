/*
 * Tests that a receiver and its antenna keep their state across a HostFixture restart, and that
 * the client copy of the receiver gets the config. The first test sets up a station, registers and
 * enters a code, and records the string form of each block entity's method_38244 result. It
 * restarts and checks that both entities were rebuilt yet give the same strings and the same code
 * and target values. The second test writes a config file, lets ticks run, and compares what the
 * client receiver exposes with RaftReceiverConfig. It then feeds the client receiver a hand-built
 * tag to show that a bad code is dropped.
 */
package com.daltavex.raftreceiver;

import static org.junit.jupiter.api.Assertions.*;

import com.daltavex.raftreceiver.block.entity.AntennaBlockEntity;
import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.block.entity.TargetCoordinate;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class PersistenceTest {
    /**
     * JUnit 5 creates a new instance for each test method by default, so each test gets a fresh
     * fixture.
     */
    final HostFixture f = new HostFixture();
    final class_2338 antenna = new class_2338(5, 64, 0);

    @Test
    void restartKeepsReceiverAndAntennaState() {
        f.buildStation();
        // The words after the dimension become the label, as the "Raft Alpha" assertion below
        // checks.
        f.run("op 2", "/raftreceiver code add 424242 100 64 -30 overworld Raft Alpha", "use 0 64 0", "type 424242");
        ReceiverBlockEntity old = f.receiver(), oldClient = f.clientReceiver();
        // These strings are taken before the restart, so equal strings afterwards show that the
        // state came back from storage.
        String receiverTag = old.method_38244().toString();
        String antennaTag = f.host.level.method_8321(antenna).method_38244().toString();
        f.run("restart");
        ReceiverBlockEntity r = f.receiver(), c = f.clientReceiver();
        // The objects must differ, or the equal values below could come from a kept object rather
        // than from a reload.
        assertNotSame(old, r);
        assertNotSame(oldClient, c);
        assertEquals(receiverTag, r.method_38244().toString());
        assertEquals(antennaTag, f.host.level.method_8321(antenna).method_38244().toString());
        assertEquals("424242", r.storedInput());
        assertEquals("424242", r.activeCode());
        assertEquals(new class_2338(100, 64, -30), r.activeTarget().pos());
        assertEquals("Raft Alpha", r.activeTarget().label());
        assertTrue(((AntennaBlockEntity) f.host.level.method_8321(antenna)).isValid());
        assertEquals("424242", c.storedInput());
        assertEquals(r.activeTarget(), c.activeTarget());
        assertTrue(((AntennaBlockEntity) f.host.clientLevel.method_8321(antenna)).isValid());
        assertEquals(Set.of("424242"), c.syncedCodeTargets().keySet());
        // The edit is made after the first restart and checked after a second one: backspace turns
        // "424242" into "42424".
        f.run("use 0 64 0", "key backspace", "restart");
        assertEquals("42424", f.receiver().storedInput());
    }

    @Test
    void clientCopyGetsTheConfigAndDropsBadCodes() throws Exception {
        f.buildStation();
        // The type " ship" has a leading space, yet the isRadarTypeHidden assertion below expects
        // it to count as the blacklisted "ship".
        Files.writeString(HostFixture.CONFIG, "{\"nearbySignalDetectionEnabled\":false,\"nearbySignalDetectionRadius\":321.5,"
                + "\"radarTypeBlacklist\":[\"ship\"],\"codes\":{\"111111\":{\"x\":1,\"y\":2,\"z\":3,\"type\":\" ship\"},"
                + "\"222222\":{\"x\":4,\"y\":5,\"z\":6,\"label\":\"B\"}}}");
        RaftReceiverConfig.load();
        // Ticks run before the client copy is read, so the values reach it through the fixture's
        // sync and not from the config directly.
        f.run("tick 21");
        Map<String, TargetCoordinate> codes = RaftReceiverConfig.get().codes();
        ReceiverBlockEntity c = f.clientReceiver();
        assertEquals(2, codes.size());
        assertEquals(codes, c.syncedCodeTargets());
        assertTrue(c.isRadarTypeHidden(codes.get("111111")));
        assertFalse(c.isRadarTypeHidden(codes.get("222222")));
        assertFalse(c.nearbySignalDetectionEnabled());
        assertEquals(321.5, c.nearbySignalDetectionRadius());
        class_2499 list = new class_2499();
        for (String code : new String[] {"12345", "654321"}) {
            // 222222's saved entry serves as a template, and only its Code changes.
            class_2487 entry = codes.get("222222").save();
            entry.method_10582("Code", code);
            list.add(entry);
        }
        class_2487 tag = new class_2487();
        tag.method_10566("SyncedCodeTargets", list);
        // The read replaces the two synced codes, and of "12345" and "654321" only the six-digit
        // one is kept.
        c.method_11014(tag);
        assertEquals(Set.of("654321"), c.syncedCodeTargets().keySet());
    }
}
