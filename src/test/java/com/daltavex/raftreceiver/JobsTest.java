/*
 * Runs one end-to-end test per feature through the example host. The tests cover registration,
 * client binding of the renderer and keypad screen, the creative tab, and placing and breaking the
 * multi-cell antenna and receiver. They also cover antenna validation with its scan interval,
 * reopening the keypad, targets following the config and the antennas, the radar's rendered quads,
 * and reading every setting from the config file.
 */
package com.daltavex.raftreceiver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltavex.raftreceiver.block.AntennaBlock;
import com.daltavex.raftreceiver.block.AntennaPart;
import com.daltavex.raftreceiver.block.ReceiverBlock;
import com.daltavex.raftreceiver.block.ReceiverSide;
import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.client.render.ReceiverBlockEntityRenderer;
import com.daltavex.raftreceiver.client.screen.ReceiverCodeScreen;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;
import com.daltavex.raftreceiver.registry.ModRegistry;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.class_1761;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5614;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

/**
 * One test for each job of ../shared/jobs.md, run through the example host. Jobs 10, 13, 14, 16 and 17
 * have theirs in CodeSubmissionTest, RadarTest, CommandsTest, PersistenceTest and BlockRulesTest.
 */
class JobsTest {
    /**
     * Commands need level 2, so each test runs "op 2" before sending this line.
     */
    private static final String CODE_ENTRY = "/raftreceiver code add 424242 100 64 -30 overworld Raft Alpha";

    private final HostFixture fixture = new HostFixture();

    @Test
    void modStartRegistersEverythingOnce() {
        // The comparison is on a List, so the block registry must hold exactly these two ids, the
        // receiver first.
        assertEquals(List.of(new class_2960("raft_receiver:receiver"), new class_2960("raft_receiver:antenna")),
                List.copyOf(class_2378.of(class_7924.field_41197).entries().keySet()));
        assertTrue(class_2378.of(class_7924.field_41254).entries().containsKey(new class_2960("raft_receiver:antenna")));
        assertTrue(class_2378.of(class_7924.field_41255).entries().containsKey(new class_2960("raft_receiver:receiver")));
        assertTrue(Files.exists(HostFixture.CONFIG));
        int listeners = CommandRegistrationEvent.EVENT.listeners().size();
        RaftReceiverMod.init();
        // Calling init again adds no command listener, so a second start does not register the
        // command twice.
        assertEquals(listeners, CommandRegistrationEvent.EVENT.listeners().size());
        assertTrue(fixture.run("op 2", "/raftreceiver reload").contains("[chat] Raft Receiver config reloaded."));
    }

    @Test
    void clientStartBindsRendererAndScreenReceivers() {
        class_5614<?> provider = BlockEntityRendererRegistry.get(ModRegistry.RECEIVER_BLOCK_ENTITY.get());
        assertInstanceOf(ReceiverBlockEntityRenderer.class, provider.create(new class_5614.class_5615()));
        // The screen opens even though the receiver has no antennas. The next line checks that the
        // refusal appears on it.
        fixture.run("place receiver 0 64 0 north", "use 0 64 0", "type 999999");
        assertInstanceOf(ReceiverCodeScreen.class, class_310.method_1551().field_1755);
        assertTrue(fixture.run("screen").contains("The receiver needs at least three valid antennas."));
    }

    @Test
    void creativeTabListsReceiverThenAntenna() {
        class_1761 tab = ModRegistry.CREATIVE_TAB.get();
        assertEquals("Raft Receiver", tab.method_7737().getString());
        assertEquals(ModRegistry.RECEIVER_ITEM.get(), tab.method_7747().method_7909());
        assertEquals(List.of(ModRegistry.RECEIVER_ITEM.get(), ModRegistry.ANTENNA_ITEM.get()),
                tab.method_45414().stream().map(stack -> stack.method_7909()).toList());
    }

    @Test
    void placingAnAntennaBuildsTheColumnFacingThePlayer() {
        // A player facing east places an antenna that faces west. Each part sits at its offset
        // above 3 70 3.
        fixture.run("place antenna 3 70 3 east");
        for (AntennaPart part : AntennaPart.values()) {
            assertEquals(part, fixture.state(3, 70 + part.offset(), 3).method_11654(AntennaBlock.PART));
            assertEquals(class_2350.field_11039, fixture.state(3, 70 + part.offset(), 3).method_11654(AntennaBlock.FACING));
        }
    }

    @Test
    void breakingAnAntennaClearsTheColumnWithOneDrop() {
        fixture.run("place antenna 3 70 3 east");
        String output = fixture.run("break 3 70 3");
        assertTrue(output.contains("drops [raft_receiver:antenna]"));
        // Cells 70 through 73 form the antenna's four-cell column, and all of them must be air
        // after one break.
        for (int y = 70; y < 74; y++) {
            assertTrue(fixture.state(3, y, 3).method_27852(net.minecraft.class_2246.field_10124));
        }
    }

    @Test
    void placingAReceiverBuildsTheTwoByTwo() {
        fixture.run("place receiver 0 64 0 north");
        // For a player looking north, the clicked cell 0 64 0 becomes the RIGHT side and -1
        // becomes LEFT. The receiver faces south, back toward the player.
        assertEquals(ReceiverSide.RIGHT, fixture.state(0, 64, 0).method_11654(ReceiverBlock.SIDE));
        assertEquals(ReceiverSide.LEFT, fixture.state(-1, 65, 0).method_11654(ReceiverBlock.SIDE));
        assertEquals(class_2756.field_12609, fixture.state(0, 65, 0).method_11654(ReceiverBlock.HALF));
        for (class_2338 pos : List.of(new class_2338(-1, 64, 0), new class_2338(-1, 65, 0), new class_2338(0, 64, 0), new class_2338(0, 65, 0))) {
            assertEquals(class_2350.field_11035, fixture.host.level.method_8320(pos).method_11654(ReceiverBlock.FACING));
            // Only the controller cell holds a block entity. The other three cells have none.
            assertEquals(pos.equals(HostFixture.CONTROLLER), fixture.host.level.method_8321(pos) instanceof ReceiverBlockEntity);
        }
    }

    @Test
    void breakingAReceiverPartClearsTheOthers() {
        fixture.run("place receiver 0 64 0 north", "break -1 64 0");
        assertTrue(fixture.host.level.states().isEmpty());
    }

    @Test
    void threeAntennasLightUpAndValidateTheReceiver() {
        fixture.buildStation();
        for (int y = 64; y < 68; y++) {
            assertTrue(fixture.state(0, y, 6).method_11654(AntennaBlock.LIT));
        }
        assertTrue(fixture.receiver().hasValidAntennas());
        assertEquals(3, fixture.state(0, 65, 0).method_11654(ReceiverBlock.INDICATOR_COUNT));
        // The new antenna stays dark through 20 ticks and lights on the 21st, so it joins only at
        // the next scan and not when placed.
        fixture.run("place antenna 0 64 -8 north", "tick 20");
        assertFalse(fixture.state(0, 64, -8).method_11654(AntennaBlock.LIT));
        fixture.run("tick");
        assertTrue(fixture.state(0, 64, -8).method_11654(AntennaBlock.LIT));
    }

    @Test
    void reopeningTheKeypadShowsTheStoredInput() {
        fixture.buildStation();
        fixture.run("use 0 64 0", "type 42");
        class_310.method_1551().method_1507(null);
        // Using the upper cell also opens the keypad. The stored "42" is shown, with "_" in the
        // next digit slot.
        String screen = fixture.run("use 0 65 0", "screen");
        assertTrue(screen.contains("[screen] opened \"Enter Code\""));
        assertTrue(screen.contains("text \"4\" at 140,66") && screen.contains("text \"2\" at 162,66") && screen.contains("text \"_\" at 184,66"));
        assertTrue(screen.contains("fill 285,62 to 301,78 #FF708080"));
    }

    @Test
    void theTargetFollowsTheConfigAndTheAntennas() {
        fixture.buildStation();
        // Re-adding code 424242 with new coordinates and ticking moves the active target, with no
        // new code typed.
        fixture.run("op 2", CODE_ENTRY, "use 0 64 0", "type 424242", "/raftreceiver code add 424242 7 8 9", "tick");
        assertEquals(new class_2338(7, 8, 9), fixture.receiver().activeTarget().pos());
        fixture.run("break 0 64 6", "tick 21");
        // Losing one of the three antennas clears the target at the next scan.
        assertNull(fixture.receiver().activeTarget());
    }

    @Test
    void theRadarShowsTheTargetAndTheDisplayTheCode() {
        fixture.buildStation();
        fixture.run("op 2", CODE_ENTRY, "use 0 64 0", "type 424242");
        Map<Integer, Integer> quads = fixture.host.render(HostFixture.CONTROLLER).quadsByColor();
        // The quads are counted per colour. While a target is set, the first colour covers more
        // than four quads and the second is present.
        assertTrue(quads.get(0xFF6CE8FF) > 4);
        assertTrue(quads.containsKey(0xFFF2E46D));
        fixture.run("break 0 64 6", "tick 21");
        // Once the receiver falls below three antennas, only the second colour is left in the
        // render.
        assertEquals(List.of(0xFFF2E46D), List.copyOf(fixture.host.render(HostFixture.CONTROLLER).quadsByColor().keySet()));
    }

    @Test
    void theConfigFileSetsEverySetting() throws Exception {
        // The file sets only some keys, so the rest, such as the minimum receiver distance of 3.0,
        // must come from the defaults.
        Files.writeString(HostFixture.CONFIG, "{\"antennaScanIntervalTicks\": 5, \"antennaMaxReceiverDistance\": 20,"
                + " \"useThreeDimensionalDistance\": true, \"nearbySignalDetectionRadius\": 99, \"radarTypeBlacklist\": [\"buoy\"],"
                + " \"codes\": {\"111111\": {\"dimension\": \"minecraft:the_nether\", \"x\": 1, \"y\": 2, \"z\": 3, \"label\": \"L\", \"type\": \"buoy\"}}}");
        RaftReceiverConfig.load();
        RaftReceiverConfig.ConfigValues config = RaftReceiverConfig.get();
        assertEquals(5, config.antennaScanIntervalTicks());
        assertEquals(20.0, config.antennaMaxReceiverDistance());
        assertEquals(3.0, config.antennaMinReceiverDistance());
        assertTrue(config.useThreeDimensionalDistance());
        assertEquals(99.0, config.nearbySignalDetectionRadius());
        assertEquals(List.of("buoy"), config.radarTypeBlacklist());
        assertEquals("minecraft:the_nether", config.codes().get("111111").dimension().toString());
        assertEquals("buoy", config.codes().get("111111").type());
    }
}
