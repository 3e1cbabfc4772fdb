// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a Minecraft screen that hands drawing and input to a UiElement tree.
package io.github.maki99999.biomebeats.gui.common;

import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.PointD;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public class ForwardingScreen extends Screen {
    private final UiElement element;

    public ForwardingScreen(UiElement element) {
        super(element.getName());
        this.element = element;
    }

    @Override
    protected void init() {
        element.initRoot(width, height);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Point mousePos = new Point(mouseX, mouseY);
        element.renderAll(guiGraphics, mousePos, partialTick);
        element.renderTooltips(guiGraphics, mousePos, mousePos);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return element.mouseClickedAll(new PointD(mouseX, mouseY), button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        element.setDraggingElement(null);
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return element.keyPressedAll(keyCode, scanCode, modifiers) || super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        return element.charTypedAll(c, modifiers);
    }

    @Override
    public void onClose() {
        element.onClose();
    }
}
