// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a button showing its name.
package io.github.maki99999.biomebeats.gui.common;

import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.gui.util.DrawUtils;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TextButton extends Button {
    public TextButton(Component name, Component tooltip, Rect bounds, OnPress onPress) {
        super(name, tooltip, bounds, onPress);
    }

    @Override
    protected void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        DrawUtils.drawScrollingString(guiGraphics, getMinecraft().f_91062_, getName(), new Rect(getX() + 4, getY(), getWidth() - 8, getHeight()), BiomeBeatsColor.WHITE.getHex());
    }
}
