// Stand-in for Minecraft: the base of the GUI widgets.
package net.minecraft.client.gui.components;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractWidget {
    public static final ResourceLocation f_93617_ = new ResourceLocation("textures/gui/widgets.png");
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;

    /**
     * Position and size stay fixed here, unlike Minecraft's widgets, which can be moved and
     * resized.
     */
    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
