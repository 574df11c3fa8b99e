/*
 * Checks, through the example host, which antennas around a receiver light up and how the receiver
 * counts them. Placement distance and height decide validity, the receiver's indicator count stops
 * at three, and after a rescan, losing antennas lowers the count and clears hasValidAntennas. An
 * antenna without a receiver stays lit for exactly eighty ticks.
 */
package com.daltavex.raftreceiver;

import static org.junit.jupiter.api.Assertions.*;

import com.daltavex.raftreceiver.block.AntennaBlock;
import com.daltavex.raftreceiver.block.ReceiverBlock;
import org.junit.jupiter.api.Test;

class AntennaNetworkTest {
    final HostFixture f = new HostFixture();

    /**
     * Positions are written as "x y z" strings so that the same lists can be placed with host
     * commands and then checked here.
     */
    boolean lit(String pos) {
        String[] p = pos.split(" ");
        return f.state(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).method_11654(AntennaBlock.LIT);
    }

    int indicators() {
        // -1 64 0 is HostFixture.CONTROLLER, so this reads the count that the controller cell
        // holds.
        return f.state(-1, 64, 0).method_11654(ReceiverBlock.INDICATOR_COUNT);
    }

    @Test
    void onlyWellPlacedAntennasLightAndTheLampsCountUpToThree() {
        // -13 64 0 is 12 from the nearer (LEFT) column, 12 64 0 from the RIGHT one; 2 64 0 is 2 from it
        String[] valid = {"-13 64 0", "0 64 6", "0 64 -6", "12 64 0"};
        // Among these, 2 64 0 lies 2 from the right column, under the default minimum of 3, and 5
        // 67 0 sits 3 blocks up, over the default vertical offset of 2.
        String[] rejected = {"2 64 0", "0 64 13", "5 67 0", "6 64 3", "6 64 5"};
        for (String pos : valid) f.run("place antenna " + pos + " north");
        for (String pos : rejected) f.run("place antenna " + pos + " north");
        f.run("place receiver 0 64 0 north", "tick");
        for (String pos : valid) assertTrue(lit(pos), pos);
        for (String pos : rejected) assertFalse(lit(pos), pos);
        // Four antennas are valid but the count shows three, so the lamp count is capped.
        assertEquals(3, indicators());
        assertTrue(f.receiver().hasValidAntennas());
        // Twenty-one ticks pass the default 20-tick scan interval, so a rescan sees only the two
        // remaining antennas.
        f.run("break 0 64 6", "break 0 64 -6", "tick 21");
        assertEquals(2, indicators());
        assertFalse(f.receiver().hasValidAntennas());
        // A valid antenna stays lit even after the receiver has fallen below three antennas.
        assertTrue(lit("12 64 0"));
    }

    @Test
    void antennaWithoutReceiverGoesDarkAfterEightyTicks() {
        f.buildStation();
        f.run("break 0 64 0", "tick 80");
        // 5 67 0 is the top cell of the column placed at 5 64 0. Both cells are still lit after
        // eighty ticks without a receiver.
        assertTrue(lit("5 64 0") && lit("5 67 0"));
        f.run("tick");
        // A single further tick, the eighty-first, turns the whole column dark.
        assertFalse(lit("5 64 0") || lit("5 67 0"));
    }
}
