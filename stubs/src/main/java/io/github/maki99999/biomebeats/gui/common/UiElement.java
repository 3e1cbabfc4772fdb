// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the base of its GUI, a tree of elements placed relative to their parent.
package io.github.maki99999.biomebeats.gui.common;

import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.PointD;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class UiElement {
    private final Component name;
    private final Component tooltip;
    private final List<UiElement> children = new ArrayList<>();
    private Rect bounds;
    private UiElement focusedElement;
    private UiElement draggingElement;
    private boolean focused;
    private boolean visible = true;

    public UiElement(Component name) {
        this(name, null, new Rect(0, 0, 0, 0));
    }

    public UiElement(Component name, Rect bounds) {
        this(name, null, bounds);
    }

    public UiElement(Component name, Component tooltip, Rect bounds) {
        this.name = name;
        this.tooltip = tooltip;
        this.bounds = bounds;
    }

    void initRoot(int width, int height) {
        bounds = new Rect(0, 0, width, height);
        children.clear();
        setFocusedElement(null);
        init();
    }

    protected void init() {
    }

    protected abstract void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime);

    public void renderAll(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        render(guiGraphics, mousePos, deltaTime);
        guiGraphics.pushOffset(getX(), getY());
        for (UiElement child : children) {
            if (child.visible) {
                child.renderAll(guiGraphics, toLocal(mousePos), deltaTime);
            }
        }
        guiGraphics.popOffset();
    }

    public void renderTooltips(GuiGraphics guiGraphics, Point mousePos, Point absolutePos) {
        if (tooltip != null && isMouseOver(mousePos)) {
            Font font = getMinecraft().f_91062_;
            guiGraphics.m_280245_(font, font.m_92923_(tooltip, 200), absolutePos.x(), absolutePos.y());
        }
        for (UiElement child : children) {
            if (child.visible) {
                child.renderTooltips(guiGraphics, toLocal(mousePos), absolutePos);
            }
        }
    }

    public boolean mouseClickedAll(PointD mousePos, int button) {
        PointD localMousePos = mousePos.translate(-getX(), -getY());
        for (UiElement child : children) {
            if (child.visible && child.isMouseOver(localMousePos) && child.mouseClickedAll(localMousePos, button)) {
                setFocusedElement(child);
                return true;
            }
        }
        if (isMouseOver(mousePos) && mouseClicked(mousePos, button)) {
            setFocusedElement(this);
            return true;
        }
        setFocusedElement(null);
        return false;
    }

    public boolean mouseClicked(PointD mousePos, int button) {
        return false;
    }

    public boolean keyPressedAll(int keyCode, int scanCode, int modifiers) {
        if (focusedElement == this) {
            return keyPressed(keyCode, scanCode, modifiers);
        }
        return focusedElement != null && focusedElement.keyPressedAll(keyCode, scanCode, modifiers);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean charTypedAll(char c, int modifiers) {
        if (focusedElement == this) {
            return charTyped(c, modifiers);
        }
        return focusedElement != null && focusedElement.charTypedAll(c, modifiers);
    }

    public boolean charTyped(char c, int modifiers) {
        return false;
    }

    public void onClose() {
        getMinecraft().m_91152_(null);
    }

    protected <T extends UiElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    protected void setFocusedElement(UiElement element) {
        if (focusedElement != null) {
            focusedElement.focused = false;
        }
        focusedElement = element;
        if (element != null) {
            element.focused = true;
        }
    }

    protected void setDraggingElement(UiElement element) {
        draggingElement = element;
    }

    private Point toLocal(Point point) {
        return new Point(point.x() - getX(), point.y() - getY());
    }

    public boolean isMouseOver(Point mousePos) {
        return bounds.contains(mousePos);
    }

    public boolean isMouseOver(PointD mousePos) {
        return isMouseOver(mousePos.toIntPoint());
    }

    public boolean isFocused() {
        return focused;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Component getName() {
        return name;
    }

    public Minecraft getMinecraft() {
        return Minecraft.m_91087_();
    }

    public int getX() {
        return bounds.x();
    }

    public int getY() {
        return bounds.y();
    }

    public int getWidth() {
        return bounds.w();
    }

    public int getHeight() {
        return bounds.h();
    }
}
