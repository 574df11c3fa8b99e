// Stand-in for Minecraft's Screen (not served here): a title, a size, and the widgets that init adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4068> renderables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 minecraft, int width, int height) {
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        renderables.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    /**
     * The widget is only added to the drawn list, where the game also makes it a child that
     * receives input.
     */
    protected <T extends class_364 & class_4068> T method_37063(T widget) {
        renderables.add(widget);
        return widget;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public List<class_4068> widgets() {
        return List.copyOf(renderables);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25420(class_332 graphics) {
        // Draws one flat colour, where the game draws a gradient starting from this colour.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_4068 renderable : renderables) {
            renderable.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }
}
