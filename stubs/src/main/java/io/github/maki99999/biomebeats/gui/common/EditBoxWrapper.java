// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a UiElement holding a Minecraft EditBox; typing reaches it while it has focus.
package io.github.maki99999.biomebeats.gui.common;

import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.PointD;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class EditBoxWrapper extends UiElement {
    private final EditBox editBox;

    public EditBoxWrapper(Component name, Rect bounds) {
        super(name, bounds);
        editBox = new EditBox(Minecraft.m_91087_().f_91062_, bounds.x(), bounds.y(), bounds.w(), bounds.h());
    }

    public void setValue(String value) {
        editBox.setValue(value);
    }

    public String getValue() {
        return editBox.getValue();
    }

    public void setFilter(Predicate<String> filter) {
        editBox.setFilter(filter);
    }

    public void setResponder(Consumer<String> responder) {
        editBox.setResponder(responder);
    }

    @Override
    protected void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        editBox.render(guiGraphics, mousePos.x(), mousePos.y(), deltaTime);
    }

    @Override
    public boolean mouseClicked(PointD mousePos, int button) {
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return editBox.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        return editBox.charTyped(c, modifiers);
    }
}
