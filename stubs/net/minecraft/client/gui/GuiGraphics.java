// Stand-in for Minecraft's GuiGraphics renderer: records each fill and drawString as a line of
// text, in call order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        calls.add(String.format("fill %d %d %d %d #%08X", minX, minY, maxX, maxY, color));
    }

    public int drawString(Minecraft.Font font, String text, int x, int y, int color, boolean dropShadow) {
        calls.add(String.format("drawString %d %d #%08X %s", x, y, color, text));
        return x + font.width(text);
    }
}
