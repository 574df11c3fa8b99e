// Stand-in for Minecraft's GuiGraphics (not served here): records what is drawn, in order, at the places
// its pose stack puts it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    public final List<Object> drawn = new ArrayList<>();
    private final class_4587 pose = new class_4587();

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    /** The position is where the pose puts the given one; scale is the pose's horizontal scale. */
    public record Text(String text, int x, int y, int color, float scale) {
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector3f from = place(x1, y1);
        Vector3f to = place(x2, y2);
        drawn.add(new Fill(Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), color));
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = place(x, y);
        drawn.add(new Text(text, Math.round(at.x), Math.round(at.y), color, pose.method_23760().method_23761().getScale(new Vector3f()).x));
        return x + font.method_1727(text);
    }

    private Vector3f place(int x, int y) {
        return pose.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0.0F));
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public class_4587 method_51448() {
        return pose;
    }
}
