// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): one condition of the config screen's list; clicking selects it, a combined one's tooltip lists its parts.
package io.github.maki99999.biomebeats.gui.conditionlist;

import io.github.maki99999.biomebeats.condition.CombinedCondition;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.condition.ConditionManager;
import io.github.maki99999.biomebeats.gui.common.UiElement;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.gui.util.DrawUtils;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.PointD;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

class ConditionListEntry extends UiElement {
    private final Condition condition;
    private final Component tooltipText;
    private final Consumer<Condition> onSelect;

    ConditionListEntry(Condition condition, Rect bounds, Consumer<Condition> onSelect) {
        super(Component.m_237113_(condition.getName()), bounds);
        this.condition = condition;
        this.onSelect = onSelect;
        this.tooltipText = condition instanceof CombinedCondition combined
                ? Component.m_237113_(combined.getConditionIds().stream().map(ConditionManager::getCondition).filter(Objects::nonNull).map(Condition::getName).collect(Collectors.joining(", ")))
                : null;
    }

    protected Rect getTextRect() {
        return new Rect(getX() + 4, getY(), getWidth() - 8, getHeight());
    }

    @Override
    protected void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        DrawUtils.drawScrollingString(guiGraphics, getMinecraft().f_91062_, getName(), getTextRect(), BiomeBeatsColor.WHITE.getHex());
    }

    @Override
    public boolean mouseClicked(PointD mousePos, int button) {
        onSelect.accept(condition);
        return true;
    }

    @Override
    public void renderTooltips(GuiGraphics guiGraphics, Point mousePos, Point absolutePos) {
        if (tooltipText != null && getTextRect().contains(mousePos)) {
            Font font = getMinecraft().f_91062_;
            guiGraphics.m_280245_(font, font.m_92923_(tooltipText, 200), absolutePos.x(), absolutePos.y());
        }
    }
}
