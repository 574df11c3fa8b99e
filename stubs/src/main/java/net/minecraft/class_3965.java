// Stand-in for Minecraft's BlockHitResult (not served here): the clicked cell and face.
package net.minecraft;

public class class_3965 {
    private final class_2338 pos;
    private final class_2350 direction;

    public class_3965(class_2338 pos, class_2350 direction) {
        this.pos = pos;
        this.direction = direction;
    }

    public class_2338 method_17777() {
        return pos;
    }

    public class_2350 method_17780() {
        return direction;
    }
}
