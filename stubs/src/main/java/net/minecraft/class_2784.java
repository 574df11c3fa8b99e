// Stand-in for Minecraft's WorldBorder (not served here): a square around 0, 0.
package net.minecraft;

public class class_2784 {
    private double size = 5.9999968E7D;

    public void method_11969(double size) {
        this.size = size;
    }

    public boolean method_11952(class_2338 pos) {
        double half = size / 2.0D;
        return pos.method_10263() + 1 > -half && pos.method_10263() < half && pos.method_10260() + 1 > -half && pos.method_10260() < half;
    }
}
