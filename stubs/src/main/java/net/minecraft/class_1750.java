// Stand-in for Minecraft's BlockPlaceContext (not served here): the clicked cell is the cell to place in.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1657 player, class_1799 stack, class_3965 hit) {
        super(player, stack, hit);
    }
}
