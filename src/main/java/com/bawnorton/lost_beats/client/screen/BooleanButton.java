/*
 * A two-state button that holds a Boolean and flips it when clicked. ImageButton is given the
 * static cycleValue as its action, and cycleValue inverts the value through setValue with
 * notification on. The label and tooltip are not fixed; they are asked from caller-supplied
 * getters with the current value each time they are drawn. A caller can use setValue with
 * notifyListeners false to sync the button without firing onValueChange.
 */
package com.bawnorton.lost_beats.client.screen;

import io.github.maki99999.biomebeats.gui.common.Button;
import io.github.maki99999.biomebeats.gui.common.ImageButton;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.gui.util.DrawUtils;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.Rect;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.jetbrains.annotations.NotNull;

public class BooleanButton extends ImageButton {
    private final NameGetter nameGetter;
    private final TooltipGetter tooltipGetter;
    private final OnValueChange onValueChange;

    private Boolean value;

    public BooleanButton(Boolean value, int x, int y, Rect uv, NameGetter nameGetter, TooltipGetter tooltipGetter, OnValueChange onValueChange) {
        // render and renderTooltips below take their text from the getters, not from these two
        // constructor arguments.
        super(Component.m_237119_(), Component.m_237119_(), x, y, uv, BooleanButton::cycleValue);
        this.value = value;
        this.nameGetter = nameGetter;
        this.tooltipGetter = tooltipGetter;
        this.onValueChange = onValueChange;
    }

    /**
     * The action receives a plain Button, so the instanceof check is needed to reach the Boolean.
     * Clicking unboxes the value, so it must be non-null by then.
     */
    private static void cycleValue(Button button) {
        if (button instanceof BooleanButton booleanButton) {
            booleanButton.setValue(!booleanButton.getValue(), true);
        }
    }

    /**
     * With notifyListeners false only the field changes; the callback gets the new value only when
     * the flag is true.
     */
    public void setValue(Boolean value, boolean notifyListeners) {
        this.value = value;
        if(notifyListeners) {
            onValueChange.onValueChange(value);
        }
    }

    public Boolean getValue() {
        return value;
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        guiGraphics.m_280027_(AbstractWidget.f_93617_, getX(), getY(), getWidth(), getHeight(), 20, 4, 200, 20, 0, getTextureY(mousePos));
        // The label box starts 4 pixels in from the left and is sized from the uv rect, 12
        // narrower than its width, not from the widget size.
        DrawUtils.drawScrollingString(guiGraphics, getMinecraft().f_91062_, nameGetter.getName(getValue()), new Rect(getX() + 4, getY(), getUv().w() - 12, getUv().h()), BiomeBeatsColor.WHITE.getHex());
    }

    /**
     * Picks the texture row: 1 normally, 2 when hovered or focused, giving 46 + 20 = 66 or 46 + 40
     * = 86.
     */
    private int getTextureY(Point mousePos) {
        int i = 1;
        if (this.isMouseOver(mousePos) || isFocused()) {
            i = 2;
        }
        return 46 + i * 20;
    }

    @Override
    public void renderTooltips(GuiGraphics guiGraphics, Point mousePos, Point absolutePos) {
        if (isMouseOver(mousePos)) {
            Component tooltip = tooltipGetter.getTooltip(getValue());
            // The tooltip is turned into a list of lines using 120 as the limit before drawing at
            // the absolute position.
            List<FormattedCharSequence> lines = getMinecraft().f_91062_.m_92923_(tooltip, 120);
            guiGraphics.m_280245_(getMinecraft().f_91062_, lines, absolutePos.x(), absolutePos.y());
        }
    }

    /**
     * These single-method interfaces let callers pass lambdas that pick text or react to changes
     * based on the Boolean.
     */
    public interface NameGetter {
        Component getName(Boolean value);
    }

    public interface TooltipGetter {
        Component getTooltip(Boolean value);
    }

    public interface OnValueChange {
        void onValueChange(Boolean value);
    }
}
