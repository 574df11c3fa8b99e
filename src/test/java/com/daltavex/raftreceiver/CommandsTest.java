/*
 * Runs the /raftreceiver command through the host and checks both the chat replies and the JSON
 * file that each command leaves. Below permission level 2 the command is unknown. Add takes a
 * dimension and a multi-word label, delete reports missing codes, and reload picks up hand edits
 * and passes them on to a receiver's target on both server and client.
 */
package com.daltavex.raftreceiver;

import static org.junit.jupiter.api.Assertions.*;

import com.daltavex.raftreceiver.config.RaftReceiverConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

class CommandsTest {
    final HostFixture f = new HostFixture();

    static JsonElement code(String code) throws Exception {
        // Reads the file as it stands on disk instead of the loaded snapshot, and returns null
        // when the code key is absent.
        return JsonParser.parseString(Files.readString(HostFixture.CONFIG)).getAsJsonObject().getAsJsonObject("codes").get(code);
    }

    @Test
    void belowLevelTwoTheCommandIsUnknown() throws Exception {
        // Levels 0 and 1 both get "Unknown command", and neither the file nor the snapshot gains
        // the code.
        for (String level : new String[] {"0", "1"}) {
            String out = f.run("op " + level, "/raftreceiver code add 111111 1 2 3");
            assertTrue(out.contains("[chat] Unknown command"), out);
        }
        assertNull(code("111111"));
        assertTrue(RaftReceiverConfig.get().codes().isEmpty());
    }

    @Test
    void addTakesDimensionAndGreedyLabelOrThePlayersDimension() throws Exception {
        // The double space in "Big  Raft Two" is kept, so the label is read as the rest of the
        // line. A bare "the_nether" gains the minecraft namespace, and an omitted dimension falls
        // back to the player's dimension, overworld here.
        String out = f.run("op 2", "/raftreceiver code add 222222 1 -2 3 the_nether Big  Raft Two", "/raftreceiver code add 111111 4 5 6");
        assertTrue(out.contains("[chat] Saved code 222222 -> 1, -2, 3 in minecraft:the_nether."), out);
        assertTrue(out.contains("[chat] Saved code 111111 -> 4, 5, 6 in minecraft:overworld."), out);
        assertEquals(JsonParser.parseString("{dimension:'minecraft:the_nether',x:1,y:-2,z:3,label:'Big  Raft Two',type:''}"), code("222222"));
        assertEquals(JsonParser.parseString("{dimension:'minecraft:overworld',x:4,y:5,z:6,label:'',type:''}"), code("111111"));
        // The snapshot already holds the label, so add reloads the config after writing the file.
        assertEquals("Big  Raft Two", RaftReceiverConfig.get().codes().get("222222").label()); // reloaded
        out = f.run("/raftreceiver code add 333333 7 8 9 mymod:deep_sea Deep Raft");
        assertTrue(out.contains("[chat] Saved code 333333 -> 7, 8, 9 in mymod:deep_sea."), out);
        assertEquals(JsonParser.parseString("{dimension:'mymod:deep_sea',x:7,y:8,z:9,label:'Deep Raft',type:''}"), code("333333"));
    }

    @Test
    void codesThatAreNotSixDigitsAreRefused() throws Exception {
        String out = f.run("op 2", "/raftreceiver code add 12345 1 2 3", "/raftreceiver code add 1234567 1 2 3",
                "/raftreceiver code add 12a456 1 2 3 overworld x", "/raftreceiver code delete 12345");
        // Splitting on the message and subtracting one counts how often it appears, so all four
        // commands, including delete, must be refused.
        assertEquals(4, out.split("\\[chat] Invalid code: it must be exactly 6 digits\\.").length - 1, out);
        assertTrue(RaftReceiverConfig.get().codes().isEmpty());
    }

    @Test
    void deleteOfAMissingCodeSaysItIsMissing() throws Exception {
        String out = f.run("op 2", "/raftreceiver code add 111111 1 2 3", "/raftreceiver code delete 222222");
        assertTrue(out.contains("[chat] Code 222222 does not exist."), out);
        // Deleting a missing code leaves the other entries in the file.
        assertNotNull(code("111111"));
        assertTrue(f.run("/raftreceiver code delete 111111").contains("[chat] Deleted code 111111."));
        assertNull(code("111111"));
        assertTrue(RaftReceiverConfig.get().codes().isEmpty());
    }

    @Test
    void reloadPicksUpAHandEditedFile() throws Exception {
        f.buildStation();
        f.run("op 2", "/raftreceiver code add 424242 100 64 -30", "use 0 64 0", "type 424242");
        assertEquals(new class_2338(100, 64, -30), f.receiver().activeTarget().pos());
        // The replacement depends on the pretty-printed "\"x\": 100" spacing that the config
        // writer produces.
        Files.writeString(HostFixture.CONFIG, Files.readString(HostFixture.CONFIG).replace("\"x\": 100", "\"x\": 200"));
        // The tick after the reload lets the receiver take the edited target. The next lines check
        // that both the server and client copies see 200.
        assertTrue(f.run("/raftreceiver reload", "tick").contains("[chat] Raft Receiver config reloaded."));
        assertEquals(new class_2338(200, 64, -30), f.receiver().activeTarget().pos());
        assertEquals(new class_2338(200, 64, -30), f.clientReceiver().activeTarget().pos());
    }
}
