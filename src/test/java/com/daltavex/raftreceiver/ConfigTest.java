/*
 * Calls RaftReceiverConfig directly on top of a fresh host. It covers code format checks, the
 * default file written on a first start, and dropping bad code entries. It also checks that
 * unreadable files keep the loaded snapshot, and that file edits replace one entry in place
 * without touching the snapshot.
 */
package com.daltavex.raftreceiver;

import static com.daltavex.raftreceiver.config.RaftReceiverConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.daltavex.raftreceiver.block.entity.TargetCoordinate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;

class ConfigTest {
    final HostFixture f = new HostFixture();

    /**
     * Writing and then loading means each case checks what load makes of that exact text.
     */
    static void write(String json) throws Exception {
        Files.writeString(HostFixture.CONFIG, json);
        load();
    }

    static JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(HostFixture.CONFIG)).getAsJsonObject();
    }

    static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    @Test
    void codeFormats() {
        assertTrue(isValidCode("012345"));
        // The failing cases cover null, every wrong length, a letter, a leading space and a
        // non-ASCII digit character.
        for (String s : new String[] {null, "", "12345", "1234567", "12a456", " 12345", "12345\u0663"}) {
            assertFalse(isValidCode(s), s);
        }
        for (String s : new String[] {"", "0", "123456"}) {
            assertTrue(isPartialCode(s), s);
        }
        for (String s : new String[] {null, "1234567", "12a", "-1", "1 2", "\u0663"}) {
            assertFalse(isPartialCode(s), s);
        }
    }

    @Test
    void freshStartWritesTheDefaultFile() throws Exception {
        assertEquals(json("{antennaScanIntervalTicks:20,antennaMinReceiverDistance:3,antennaMaxReceiverDistance:12.5,"
                + "antennaMaxVerticalOffset:2,antennaMinAntennaDistance:3,useThreeDimensionalDistance:false,"
                + "nearbySignalDetectionEnabled:true,nearbySignalDetectionRadius:2500,radarTypeBlacklist:[islet],codes:{}}"), file());
    }

    @Test
    void unreadableCodeEntriesAreLeftOut() throws Exception {
        // Of the four keys, only '123456' is both six digits and has all three coordinates.
        // '654321' lacks y, so it is left out too.
        write("{codes:{'12345':{x:1,y:2,z:3},'12345a':{x:1,y:2,z:3},'123456':{x:1,y:2,z:3},'654321':{x:1,z:3}}}");
        assertEquals(Set.of("123456"), get().codes().keySet());
        assertEquals(new TargetCoordinate(new class_2960("minecraft:overworld"), new class_2338(1, 2, 3), ""), get().codes().get("123456"));
    }

    @Test
    void malformedFileKeepsTheLoadedValues() throws Exception {
        write("{antennaScanIntervalTicks:7,codes:{'123456':{x:1,y:2,z:3}}}");
        ConfigValues before = get();
        assertEquals(7, before.antennaScanIntervalTicks());
        // The three bad files are truncated JSON, a non-object root and empty text. Record
        // equality shows that each one leaves the snapshot exactly as it was.
        for (String bad : new String[] {"{\"antennaScanIntervalTicks\": ", "[1]", ""}) {
            write(bad);
            assertEquals(before, get(), bad);
        }
    }

    @Test
    void addOrUpdateReplacesOneEntryAndKeepsTheRest() throws Exception {
        // Entry '222222' has no dimension or type, and the edit must leave it exactly as written
        // instead of filling in defaults.
        write("{antennaScanIntervalTicks:7,codes:{'111111':{x:1,y:1,z:1},'222222':{x:2,y:2,z:2,label:B}}}");
        addOrUpdateCode("111111", new TargetCoordinate(new class_2960("minecraft:the_nether"), new class_2338(5, 6, 7), "A", "islet"));
        JsonObject tree = file();
        JsonObject codes = tree.getAsJsonObject("codes");
        assertEquals(7, tree.get("antennaScanIntervalTicks").getAsInt());
        assertEquals(List.of("111111", "222222"), List.copyOf(codes.keySet()));
        assertEquals(json("{dimension:'minecraft:the_nether',x:5,y:6,z:7,label:A,type:islet}"), codes.get("111111"));
        assertEquals(json("{x:2,y:2,z:2,label:B}"), codes.get("222222"));
        // The file already holds x 5 for 111111, but the snapshot still shows 1 until load runs.
        assertEquals(1, get().codes().get("111111").pos().method_10263()); // loaded values wait for the next load
        String text = Files.readString(HostFixture.CONFIG);
        assertFalse(deleteCode("333333"));
        assertEquals(text, Files.readString(HostFixture.CONFIG));
    }
}
