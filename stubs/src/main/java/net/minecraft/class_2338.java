// Stand-in for Minecraft's BlockPos (not served here): an immutable block position.
package net.minecraft;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() {
        return method_10086(1);
    }

    public class_2338 method_10086(int n) {
        return method_10069(0, n, 0);
    }

    public class_2338 method_10074() {
        return method_10087(1);
    }

    public class_2338 method_10087(int n) {
        return method_10069(0, -n, 0);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
    }

    /** Every position in the box between the two corners, both included. */
    public static Stream<class_2338> method_20437(class_2338 first, class_2338 second) {
        int minX = Math.min(first.method_10263(), second.method_10263());
        int minY = Math.min(first.method_10264(), second.method_10264());
        int minZ = Math.min(first.method_10260(), second.method_10260());
        int maxX = Math.max(first.method_10263(), second.method_10263());
        int maxY = Math.max(first.method_10264(), second.method_10264());
        int maxZ = Math.max(first.method_10260(), second.method_10260());
        // Yields a new position for each block, x slowest and z fastest, while Minecraft reuses
        // one mutable position and varies x fastest, then y, then z.
        return IntStream.rangeClosed(minX, maxX).boxed().flatMap(x -> IntStream.rangeClosed(minY, maxY).boxed()
                .flatMap(y -> IntStream.rangeClosed(minZ, maxZ).mapToObj(z -> new class_2338(x, y, z))));
    }
}
