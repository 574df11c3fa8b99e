// Part of the example host (stand-in for the game's renderer, not served here): a MultiBufferSource whose
// vertex consumer records every vertex the renderer emits, with its colour.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public final class RecordingBuffers implements class_4597 {
    public final List<Vertex> vertices = new ArrayList<>();

    public record Vertex(double x, double y, double z, int argb) {
    }

    @Override
    public class_4588 getBuffer(class_1921 renderType) {
        return new class_4588() {
            private double x;
            private double y;
            private double z;
            private int argb;

            @Override
            public class_4588 method_22912(double x, double y, double z) {
                this.x = x;
                this.y = y;
                this.z = z;
                return this;
            }

            @Override
            public class_4588 method_1336(int red, int green, int blue, int alpha) {
                this.argb = alpha << 24 | red << 16 | green << 8 | blue;
                return this;
            }

            @Override
            public void method_1344() {
                vertices.add(new Vertex(x, y, z, argb));
            }
        };
    }

    /** Quads (four vertices each) per ARGB colour. */
    public Map<Integer, Integer> quadsByColor() {
        Map<Integer, Integer> quads = new TreeMap<>();
        for (Vertex vertex : vertices) {
            quads.merge(vertex.argb(), 1, Integer::sum);
        }
        quads.replaceAll((color, count) -> count / 4);
        return quads;
    }
}
