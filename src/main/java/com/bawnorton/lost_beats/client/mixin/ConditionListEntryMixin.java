/*
 * Extends the condition list entry's tooltip pass. When the mouse is over the entry's text area,
 * the entry has no tooltip text of its own, and the name is wider than that area, the full name is
 * drawn at the given absolute position. This lets a name that does not fit still be read.
 */
package com.bawnorton.lost_beats.client.mixin;

import io.github.maki99999.biomebeats.gui.common.UiElement;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.Rect;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "io.github.maki99999.biomebeats.gui.conditionlist.ConditionListEntry", remap = false)
abstract class ConditionListEntryMixin extends UiElement {
    @Shadow
    @Final
    private Component tooltipText;

    protected ConditionListEntryMixin(Component name, Component tooltip, Rect bounds) {
        super(name, tooltip, bounds);
    }

    @Shadow
    protected abstract @NotNull Rect getTextRect();

    /**
     * Runs at TAIL, after the entry's own tooltip rendering, so this drawing comes last.
     */
    @Inject(method = "renderTooltips", at = @At("TAIL"))
    private void renderOversizedTooltips(
            GuiGraphics guiGraphics,
            Point mousePos,
            Point absolutePos,
            CallbackInfo ci
    ) {
        Rect bounds = getTextRect();
        // The tooltipText == null check keeps this from stacking on an entry that already shows a
        // tooltip.
        if(bounds.contains(mousePos) && tooltipText == null) {
            Component name = getName();
            int textWidth = getMinecraft().f_91062_.m_92852_(name);
            // Example: x1 = 10 and x2 = 90 give 80. A name measuring 120 is drawn; one measuring
            // 60 is not.
            int availableWidth = bounds.x2() - bounds.x1();
            if(availableWidth < textWidth) {
                guiGraphics.m_280557_(
                        getMinecraft().f_91062_,
                        name,
                        absolutePos.x(),
                        absolutePos.y()
                );
            }
        }
    }
}
