/*
 * Drives the receiver's keypad through the host and checks what the server does with each
 * submission. Each edit is stored server-side, and rejections appear as a status line on the
 * screen. A missing antenna set also reports in chat, and a correct code sets the receiver's
 * target, lights every cell and announces the target in chat.
 */
package com.daltavex.raftreceiver;

import static org.junit.jupiter.api.Assertions.*;

import com.daltavex.raftreceiver.block.ReceiverBlock;
import com.daltavex.raftreceiver.client.screen.ReceiverCodeScreen;
import com.daltavex.raftreceiver.network.RaftReceiverNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

class CodeSubmissionTest {
    final HostFixture f = new HostFixture();

    @Test
    void rejectionsShowTheirReasonOnTheScreen() {
        f.buildStation();
        f.run("use 0 64 0");
        // A packet sent directly skips the screen's own input filter, so this checks that the
        // server itself refuses "12a" and keeps the stored input empty.
        RaftReceiverNetworking.sendSubmitCode(HostFixture.CONTROLLER, "12a");
        assertTrue(f.run("screen").contains("\"Invalid code: use 0 to 6 digits.\""));
        assertEquals("", f.receiver().storedInput());
        String out = f.run("type 999999", "screen");
        // A well-formed code that is not in the table is reported only on the screen, with nothing
        // in chat, and is still stored as input.
        assertTrue(out.contains("\"Wrong code.\"") && !out.contains("[chat]"), out);
        assertEquals("999999", f.receiver().storedInput());
        // a result for another receiver leaves this screen's line as it was
        ReceiverCodeScreen.handleResult(new class_2338(9, 64, 9), 1, class_2561.method_43470("other"));
        out = f.run("screen");
        assertTrue(out.contains("\"Wrong code.\"") && !out.contains("accepted"), out);
        // At 20 blocks away, the backspace edit is refused with the 8-block limit message, and the
        // stored input keeps all six digits.
        out = f.run("tp 0.5 64 20.5", "key backspace", "screen");
        assertTrue(out.contains("\"You are too far from the receiver (max 8 blocks).\""), out);
        assertEquals("999999", f.receiver().storedInput());
        // Breaking one receiver cell removes the controller, so the next keypress reports that the
        // receiver is gone.
        f.run("tp 0.5 64 0.5", "break -1 64 0");
        assertTrue(f.run("type 1", "screen").contains("\"The receiver is no longer there.\""));
    }

    @Test
    void partialInputIsStoredWithoutVerdictAndEveryEditReachesTheServer() {
        f.buildStation();
        String out = f.run("use 0 64 0", "type 1234", "screen");
        // Both markers are absent, so typing only four digits produces no verdict in chat or on
        // the screen.
        assertFalse(out.contains("[chat]") || out.contains(",196 #"), out); // no status line
        assertEquals("1234", f.receiver().storedInput());
        // Each edit reaches the server on its own: the "<" button and backspace each remove one
        // digit, and "X" clears the input.
        f.run("click <");
        assertEquals("123", f.receiver().storedInput());
        f.run("key backspace");
        assertEquals("12", f.receiver().storedInput());
        f.run("click X");
        assertEquals("", f.receiver().storedInput());
    }

    @Test
    void receiverWithoutAntennasRefusesInChatAndOnScreen() {
        // A single tick with no antennas placed leaves the receiver invalid, so a full six-digit
        // code is refused both in chat and on the screen.
        String out = f.run("place receiver 0 64 0 north", "tick", "use 0 64 0", "type 123456", "screen");
        assertTrue(out.contains("[chat] The receiver needs at least three valid antennas."), out);
        assertTrue(out.contains("text \"The receiver needs at least three valid antennas.\""), out);
    }

    @Test
    void correctCodeSetsTargetAndLightsTheReceiver() {
        f.buildStation();
        // Level 2 is needed before the commands are recognised. The second code is saved without a
        // label, so its acceptance message uses the code itself in place of a name.
        String out = f.run("op 2", "/raftreceiver code add 424242 100 64 -30 overworld Raft Alpha",
                "/raftreceiver code add 654321 7 8 9", "use 0 64 0", "type 424242", "screen");
        assertTrue(out.contains("[chat] Code accepted: Raft Alpha at 100x, 64y, -30z"), out);
        assertTrue(out.contains("text \"Code accepted!\""), out);
        assertEquals(new class_2338(100, 64, -30), f.receiver().activeTarget().pos());
        // The lit state is set on all four cells, not only on the controller.
        for (int[] c : new int[][] {{-1, 64}, {-1, 65}, {0, 64}, {0, 65}}) {
            assertTrue(f.state(c[0], c[1], 0).method_11654(ReceiverBlock.CODE_LIT));
        }
        assertTrue(f.run("click X", "type 654321").contains("[chat] Code accepted: 654321 at 7x, 8y, 9z"));
    }
}
