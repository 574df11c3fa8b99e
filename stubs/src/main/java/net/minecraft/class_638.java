// Stand-in for Minecraft's ClientLevel (not served here): the client's copy of a level.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> dimension) {
        super(true, dimension);
    }
}
