// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): drawing helpers; a scrolling string shows its whole text over time, so all of it is drawn.
package io.github.maki99999.biomebeats.gui.util;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class DrawUtils {
    public static void drawScrollingString(GuiGraphics guiGraphics, Font font, Component text, Rect bounds, int color) {
        guiGraphics.m_280488_(font, text.getString(), bounds.x(), bounds.y() + (bounds.h() - font.lineHeight) / 2, color);
    }

    public static void drawContainer(GuiGraphics guiGraphics, Rect bounds) {
        guiGraphics.m_280509_(bounds.x(), bounds.y(), bounds.x2(), bounds.y2(), BiomeBeatsColor.DARK_GREY.getHex());
    }
}
