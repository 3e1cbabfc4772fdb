// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a button sized by its texture region (uv).
package io.github.maki99999.biomebeats.gui.common;

import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.network.chat.Component;

public abstract class ImageButton extends Button {
    private final Rect uv;

    public ImageButton(Component name, Component tooltip, int x, int y, Rect uv, OnPress onPress) {
        super(name, tooltip, new Rect(x, y, uv.w(), uv.h()), onPress);
        this.uv = uv;
    }

    public Rect getUv() {
        return uv;
    }
}
