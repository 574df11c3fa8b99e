/*
 * Checks the multi-cell block rules through the host. Placement fails when any cell is taken or
 * lies outside the border, every receiver or antenna cell resolves to its controller, and breaking
 * one cell removes the whole block with one drop. It also checks that the receiver's collision
 * boxes and both blocks' facing turn correctly under rotation and mirroring.
 */
package com.daltavex.raftreceiver;

import static org.junit.jupiter.api.Assertions.*;

import com.daltavex.raftreceiver.block.AntennaBlock;
import com.daltavex.raftreceiver.block.AntennaPart;
import com.daltavex.raftreceiver.block.ReceiverBlock;
import com.daltavex.raftreceiver.registry.ModRegistry;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class BlockRulesTest {
    final HostFixture f = new HostFixture();

    /**
     * Takes flattened x, y, z triples, so one call can check every cell of a block.
     */
    void assertAir(int... p) {
        for (int i = 0; i < p.length; i += 3) {
            assertEquals(class_2246.field_10124, f.state(p[i], p[i + 1], p[i + 2]).method_26204());
        }
    }

    @Test
    void placementNeedsEveryCellFreeAndInsideTheBorder() {
        // The first antenna fills 9 67 0 upward, which blocks the top cell of a column at 9 64 0.
        // The second fills -1 65 0, which is the receiver's upper left cell.
        f.run("place antenna 9 67 0 north", "place antenna -1 65 0 north");
        assertTrue(f.run("place antenna 9 64 0 north").contains("nothing placed"));
        // A refused placement leaves even the free cells of the column empty, so placement is all
        // or nothing.
        assertAir(9, 64, 0, 9, 65, 0, 9, 66, 0);
        assertTrue(f.run("place receiver 0 64 0 north").contains("nothing placed"));
        assertAir(0, 64, 0, -1, 64, 0, 0, 65, 0);
        // method_11969(20) is applied to the level from method_8621. After that, the antenna at 10
        // 64 0 is refused, as the test name expects for a cell outside the border.
        f.host.level.method_8621().method_11969(20);
        assertTrue(f.run("place antenna 10 64 0 north").contains("nothing placed"));
        assertAir(10, 64, 0);
    }

    @Test
    void everyPartLeadsToItsController() {
        f.buildStation();
        for (int[] p : new int[][] {{-1, 64, 0}, {-1, 65, 0}, {0, 64, 0}, {0, 65, 0}}) {
            // All four cells of the receiver report the same controller, -1 64 0, whichever cell
            // is asked.
            assertEquals(HostFixture.CONTROLLER, ReceiverBlock.getControllerPos(new class_2338(p[0], p[1], p[2]), f.state(p[0], p[1], p[2])));
        }
        // The top of the column at 5 67 0 resolves to the bottom cell at 5 64 0.
        assertEquals(new class_2338(5, 64, 0), AntennaBlock.getControllerPos(new class_2338(5, 67, 0), f.state(5, 67, 0)));
    }

    @Test
    void breakingOnePartClearsTheWholeBlock() {
        for (String cell : new String[] {"-1 65 0", "0 64 0", "0 65 0"}) {
            // Each round places a fresh receiver, because the previous break has already cleared
            // every cell.
            assertTrue(f.run("place receiver 0 64 0 north", "break " + cell).contains("placed Block"));
            assertAir(-1, 64, 0, -1, 65, 0, 0, 64, 0, 0, 65, 0);
        }
        String out = f.run("place antenna 5 64 0 north", "break 5 66 0");
        assertTrue(out.contains("placed Block") && out.contains("drops [raft_receiver:antenna]"));
        // Splitting on "drops" gives two pieces only when the text holds exactly one drop, so the
        // four-cell antenna drops a single item.
        assertEquals(2, out.split("drops").length);
        assertAir(5, 64, 0, 5, 65, 0, 5, 66, 0, 5, 67, 0);
    }

    @Test
    void shapesAndFacingTurn() {
        ReceiverBlock r = ModRegistry.RECEIVER.get();
        AntennaBlock a = ModRegistry.ANTENNA.get();
        class_2680 left = r.method_9564();
        // The null arguments show that this shape depends only on the block state. The box count
        // serves as the reference that each rotation must match.
        int size = r.method_9530(left, null, null, null).method_1090().size();
        // box (3,0,7)-(5,2,13) of the north lower LEFT shape as minX, minZ, maxX, maxZ per facing
        double[][] want = {{3, 7, 5, 13}, {3, 3, 9, 5}, {11, 3, 13, 9}, {7, 11, 13, 13}};
        class_2350[] dirs = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};
        for (int i = 0; i < 4; i++) {
            List<class_238> boxes = r.method_9530(left.method_11657(ReceiverBlock.FACING, dirs[i]), null, null, null).method_1090();
            double[] w = want[i];
            assertEquals(size, boxes.size());
            // Dividing by 16 gives block units. Every expected box spans from 0 to 2/16 in height.
            assertTrue(boxes.contains(new class_238(w[0] / 16, 0, w[1] / 16, w[2] / 16, 2 / 16.0, w[3] / 16)), dirs[i].toString());
        }
        class_2680 mast = a.method_9564().method_11657(AntennaBlock.PART, AntennaPart.UPPER_MAST);
        // The upper mast and the top must have different boxes, so the two antenna parts cannot
        // share one shape.
        assertNotEquals(a.method_9530(mast, null, null, null).method_1090(),
                a.method_9530(mast.method_11657(AntennaBlock.PART, AntennaPart.TOP), null, null, null).method_1090());
        for (class_2248 b : new class_2248[] {r, a}) {
            class_2680 s = b.method_9564().method_11657(ReceiverBlock.FACING, class_2350.field_11035);
            // Rotating south by 90 degrees clockwise gives west, and a left-right mirror swaps
            // north and south while leaving east as it is. Both blocks must follow this.
            assertEquals(class_2350.field_11039, b.method_9598(s, class_2470.CLOCKWISE_90).method_11654(ReceiverBlock.FACING));
            assertEquals(class_2350.field_11043, b.method_9569(s, class_2415.LEFT_RIGHT).method_11654(ReceiverBlock.FACING));
            s = s.method_11657(ReceiverBlock.FACING, class_2350.field_11034);
            assertEquals(class_2350.field_11034, b.method_9569(s, class_2415.LEFT_RIGHT).method_11654(ReceiverBlock.FACING));
        }
    }
}
