// Stand-in for Minecraft: records the strings and tooltips a frame draws, as "x,y: text", instead of pixels.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class GuiGraphics {
    private final int width;
    private final List<String> lines = new ArrayList<>();
    private final Deque<int[]> offsets = new ArrayDeque<>();
    private int offsetX;
    private int offsetY;

    public GuiGraphics(int width) {
        this.width = width;
    }

    public int m_280182_() {
        return width;
    }

    public int m_280488_(Font font, String text, int x, int y, int colour) {
        lines.add((x + offsetX) + "," + (y + offsetY) + ": " + text);
        return x + font.m_92895_(text);
    }

    /**
     * Filled rectangles, like the nine-sliced textures below, leave no trace here, unlike
     * Minecraft, which draws them.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
    }

    public void m_280027_(ResourceLocation texture, int x, int y, int width, int height, int sliceWidth, int sliceHeight, int uWidth, int vHeight, int u, int v) {
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        m_280488_(font, text.getString(), x, y, 0xFFFFFF);
    }

    public void m_280245_(Font font, List<FormattedCharSequence> tooltip, int x, int y) {
        for (FormattedCharSequence line : tooltip) {
            m_280488_(font, line.text(), x, y, 0xFFFFFF);
            y += font.lineHeight + 1;
        }
    }

    public void pushOffset(int dx, int dy) {
        offsets.push(new int[]{offsetX, offsetY});
        offsetX += dx;
        offsetY += dy;
    }

    public void popOffset() {
        int[] previous = offsets.pop();
        offsetX = previous[0];
        offsetY = previous[1];
    }

    public List<String> lines() {
        return lines;
    }
}
