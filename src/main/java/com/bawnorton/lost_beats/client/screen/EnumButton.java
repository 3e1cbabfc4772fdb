/*
 * A textured button that steps through an enum's constants on each click and draws the current
 * constant's name as scrolling text, with a tooltip on hover. Clicks go to the static cycleEnum,
 * which advances the value through setValue to the OnValueChange callback. NameGetter and
 * TooltipGetter turn the value into text each time it is drawn.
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

public class EnumButton<E extends Enum<E>> extends ImageButton {
	private final NameGetter<E> nameGetter;
	private final TooltipGetter<E> tooltipGetter;
	private final OnValueChange<E> onValueChange;
	private E value;

	public EnumButton(Class<E> enumClass, int x, int y, Rect uv, NameGetter<E> nameGetter, TooltipGetter<E> tooltipGetter, OnValueChange<E> onValueChange) {
		// The enum's class name is passed up as the label, but render draws nameGetter's text
		// instead.
		super(Component.m_237113_(enumClass.getName()), Component.m_237119_(), x, y, uv, EnumButton::cycleEnum);
		// Starts on the first constant, so the enum must declare at least one. setValue(v, false)
		// can set another value without firing the callback.
		this.value = enumClass.getEnumConstants()[0];
		this.nameGetter = nameGetter;
		this.tooltipGetter = tooltipGetter;
		this.onValueChange = onValueChange;
	}

	/**
	 * Moves to the next ordinal and wraps around. In a three-constant enum, ordinal 2 gives next
	 * 3, which resets to 0. Buttons of other types are ignored.
	 */
	private static <E extends Enum<E>> void cycleEnum(Button button) {
		if (button instanceof EnumButton<?>) {
			//noinspection unchecked
			EnumButton<E> enumButton = (EnumButton<E>) button;
			E value = enumButton.getValue();
			int next = value.ordinal() + 1;
			// getDeclaringClass, rather than getClass, still finds the enum's constant array when
			// a constant has its own body.
			E[] enumConstants = value.getDeclaringClass().getEnumConstants();
			if (next >= enumConstants.length) next = 0;
			E nextValue = enumConstants[next];
			enumButton.setValue(nextValue, true);
		}
	}

	/**
	 * Listeners fire only when notifyListeners is true, so code that sets the value can skip the
	 * callback.
	 */
	public void setValue(E value, boolean notifyListeners) {
		this.value = value;
		if(notifyListeners) onValueChange.onValueChange(value);
	}

	public E getValue() {
		return value;
	}

	public void render(@NotNull GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
		guiGraphics.m_280027_(AbstractWidget.f_93617_, this.getX(), this.getY(), this.getWidth(), this.getHeight(), 20, 4, 200, 20, 0, getTextureY(mousePos));
		DrawUtils.drawScrollingString(guiGraphics, this.getMinecraft().f_91062_, nameGetter.getName(this.getValue()), new Rect(this.getX() + 4, this.getY(), this.getUv().w() - 12, this.getUv().h()), BiomeBeatsColor.WHITE.getHex());
	}

	/**
	 * A hovered or focused button gives 46 + 2 * 20 = 86, otherwise 66.
	 */
	private int getTextureY(Point mousePos) {
		int i = 1;
		if (isMouseOver(mousePos) || isFocused()) {
			i = 2;
		}
		return 46 + i * 20;
	}

	@Override
	public void renderTooltips(GuiGraphics guiGraphics, Point mousePos, Point absolutePos) {
		if (isMouseOver(mousePos)) {
			Component tooltip = tooltipGetter.getTooltip(this.getValue());
			// The tooltip is wrapped to lines of width 120 before it is drawn at the absolute
			// position.
			List<FormattedCharSequence> lines = this.getMinecraft().f_91062_.m_92923_(tooltip, 120);
			guiGraphics.m_280245_(getMinecraft().f_91062_, lines, absolutePos.x(), absolutePos.y());
		}
	}

	public interface NameGetter<E extends Enum<E>> {
		Component getName(E value);
	}

	public interface TooltipGetter<E extends Enum<E>> {
		Component getTooltip(E value);
	}

	public interface OnValueChange<E extends Enum<E>> {
		void onValueChange(E value);
	}
}
