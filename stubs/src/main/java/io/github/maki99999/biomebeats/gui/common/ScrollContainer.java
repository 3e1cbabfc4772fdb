// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): an element whose content scrolls vertically; clicking its right 6 px (the scrollbar) scrolls there.
package io.github.maki99999.biomebeats.gui.common;

import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.PointD;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ScrollContainer extends UiElement {
    private double scrollAmount;

    public ScrollContainer(Component name, Rect bounds) {
        super(name, bounds);
    }

    protected abstract int getContentHeight();

    protected abstract void renderBackground(GuiGraphics guiGraphics);

    protected abstract void renderContent(GuiGraphics guiGraphics, Point mousePos, float partialTick);

    protected abstract void renderTooltipsInContent(GuiGraphics guiGraphics, Point mousePos, Point absolutePos);

    protected boolean isScrollbarVisible() {
        return getContentHeight() > getHeight();
    }

    public double getScrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double scrollAmount) {
        this.scrollAmount = Math.max(0, Math.min(scrollAmount, getContentHeight() - getHeight()));
    }

    @Override
    protected void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        renderBackground(guiGraphics);
        guiGraphics.pushOffset(getX(), getY() - (int) scrollAmount);
        renderContent(guiGraphics, toContent(mousePos), deltaTime);
        guiGraphics.popOffset();
    }

    @Override
    public void renderTooltips(GuiGraphics guiGraphics, Point mousePos, Point absolutePos) {
        if (isMouseOver(mousePos)) {
            renderTooltipsInContent(guiGraphics, toContent(mousePos), absolutePos);
        }
    }

    @Override
    public boolean mouseClicked(PointD mousePos, int button) {
        if (!isScrollbarVisible() || mousePos.x() < getX() + getWidth() - 6) {
            return false;
        }
        setScrollAmount((mousePos.y() - getY()) / getHeight() * (getContentHeight() - getHeight()));
        return true;
    }

    private Point toContent(Point point) {
        return new Point(point.x() - getX(), point.y() - getY() + (int) scrollAmount);
    }
}
