// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a clickable element that calls its OnPress.
package io.github.maki99999.biomebeats.gui.common;

import io.github.maki99999.biomebeats.gui.util.PointD;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.network.chat.Component;

public abstract class Button extends UiElement {
    private final OnPress onPress;

    protected Button(Component name, Component tooltip, Rect bounds, OnPress onPress) {
        super(name, tooltip, bounds);
        this.onPress = onPress;
    }

    @Override
    public boolean mouseClicked(PointD mousePos, int button) {
        onPress.onPress(this);
        return true;
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
