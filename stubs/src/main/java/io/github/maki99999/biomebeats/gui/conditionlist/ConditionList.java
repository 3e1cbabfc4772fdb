// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the config screen's scrolling list of conditions, sorted by name.
package io.github.maki99999.biomebeats.gui.conditionlist;

import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.gui.common.ScrollContainer;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.PointD;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class ConditionList extends ScrollContainer {
    private final List<ConditionListEntry> entries = new ArrayList<>();
    private final Consumer<Condition> onSelect;

    public ConditionList(Rect bounds, Consumer<Condition> onSelect) {
        super(Component.m_237113_("Condition List"), bounds);
        this.onSelect = onSelect;
    }

    public void setConditions(Collection<Condition> conditions) {
        entries.clear();
        for (Condition condition : conditions.stream().sorted(Comparator.comparing(Condition::getName)).toList()) {
            entries.add(new ConditionListEntry(condition, new Rect(1, 2 + entries.size() * 20, getWidth() - 8, 18), onSelect));
        }
        setScrollAmount(0);
    }

    private List<ConditionListEntry> getVisibleEntries() {
        return entries.stream().filter(entry -> entry.getY() + entry.getHeight() > getScrollAmount() && entry.getY() < getScrollAmount() + getHeight()).toList();
    }

    @Override
    protected int getContentHeight() {
        return 2 + entries.size() * 20;
    }

    @Override
    protected void renderBackground(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(getX(), getY(), getX() + getWidth(), getY() + getHeight(), BiomeBeatsColor.DARK_GREY.getHex());
    }

    @Override
    protected void renderContent(GuiGraphics guiGraphics, Point mousePos, float partialTick) {
        for (ConditionListEntry entry : getVisibleEntries()) {
            entry.renderAll(guiGraphics, mousePos, partialTick);
        }
    }

    @Override
    protected void renderTooltipsInContent(GuiGraphics guiGraphics, Point mousePos, Point absolutePos) {
        for (ConditionListEntry entry : getVisibleEntries()) {
            entry.renderTooltips(guiGraphics, mousePos, absolutePos);
        }
    }

    @Override
    public boolean mouseClickedAll(PointD mousePos, int button) {
        PointD contentMousePos = mousePos.translate(-getX(), -getY() + getScrollAmount());
        for (ConditionListEntry entry : getVisibleEntries()) {
            if (entry.isMouseOver(contentMousePos) && entry.mouseClickedAll(contentMousePos, button)) {
                setFocusedElement(entry);
                return true;
            }
        }
        return super.mouseClickedAll(mousePos, button);
    }
}
