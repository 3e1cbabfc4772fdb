/*
 * Adds a song-regex row to the top grid of the biomebeats general config screen. During init, this
 * mixin makes the upper part taller, gives topGrid one more row, and adds an edit button to a cell
 * of that row. During render, it draws a label in the cell beside the button. The button opens
 * SongRegexConfigScreen inside a ForwardingScreen and passes this screen to it. The button and the
 * label both read topGrid, so they depend on the grid built in init having the extra row.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.screen.SongRegexConfigScreen;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import io.github.maki99999.biomebeats.gui.GeneralConfigScreen;
import io.github.maki99999.biomebeats.gui.common.Button;
import io.github.maki99999.biomebeats.gui.common.ForwardingScreen;
import io.github.maki99999.biomebeats.gui.common.TextButton;
import io.github.maki99999.biomebeats.gui.common.UiElement;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.gui.util.DrawUtils;
import io.github.maki99999.biomebeats.gui.util.GridLayout;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.Rect;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("MethodMayBeStatic")
@Mixin(value = GeneralConfigScreen.class, remap = false)
abstract class GeneralConfigScreenMixin extends UiElement {
    @Shadow
    private GridLayout topGrid;

    protected GeneralConfigScreenMixin(Component name, Component tooltip, Rect bounds) {
        super(name, tooltip, bounds);
    }

    @ModifyExpressionValue(
            method = "init",
            at = @At(
                    value = "MIXINEXTRAS:EXPRESSION"
            ),
            remap = false
    )
    @Definition(id = "heightUpperPart", local = @Local(type = int.class, name = "heightUpperPart"))
    @Expression("heightUpperPart = @(?)")
    private int increaseUpperHeight(int original) {
        // Takes the value init assigns to heightUpperPart and adds 21 to it, so 100 becomes 121.
        // This makes room for the added row.
        return original + 21;
    }

    @WrapOperation(
            method = "init",
            at = @At(
                    value = "MIXINEXTRAS:EXPRESSION"
            ),
            remap = false
    )
    @Definition(id = "topGrid", field = "Lio/github/maki99999/biomebeats/gui/GeneralConfigScreen;topGrid:Lio/github/maki99999/biomebeats/gui/util/GridLayout;")
    @Expression("?.topGrid = @(?)")
    private GridLayout addRow(Rect bounds, int rows, int columns, int spacing, Operation<GridLayout> original) {
        // Keeps the bounds, column count and spacing that init passes to the GridLayout
        // constructor and adds one row. For example, 2 rows become 3, which makes the cells used
        // below exist.
        return original.call(bounds, rows + 1, columns, spacing);
    }

    @Inject(
            method = "init",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/github/maki99999/biomebeats/gui/GeneralConfigScreen;loadSettings()V"
            ),
            remap = false
    )
    private void addEditButton(CallbackInfo ci) {
        // Runs just before init calls loadSettings, so topGrid is already built with the extra
        // row. Cell (2, 1) holds the button, and cell (2, 0) holds the label drawn in render.
        addChild(new TextButton(
                Component.m_237115_("menu.lostbeats.edit"),
                Component.m_237115_("menu.lostbeats.edit_song_regexes.tooltip"),
                topGrid.getCell(2, 1),
                this::lostbeats$onEditSongRegexes
        ));
    }

    @Unique
    private void lostbeats$onEditSongRegexes(Button button) {
        // Wraps the regex editor in a ForwardingScreen and passes it to m_91152_. The editor
        // receives this config screen as its constructor argument.
        getMinecraft().m_91152_(new ForwardingScreen(new SongRegexConfigScreen(this)));
    }

    /**
     * Matches the call whose third argument is built from the 'menu.biomebeats.configs' key and
     * runs just before it. Because of this, the label is drawn on every frame that the screen
     * renders.
     */
    @Inject(
            method = "render",
            at = @At(
                    value = "MIXINEXTRAS:EXPRESSION"
            )
    )
    @Expression("?(?, ?, ?('menu.biomebeats.configs'), ?, ?)")
    private void renderEditButtonText(GuiGraphics guiGraphics, Point mousePos, float deltaTime, CallbackInfo ci) {
        // Draws a scrolling label in white within the bounds of cell (2, 0). This pairs it with
        // the edit button placed in cell (2, 1).
        DrawUtils.drawScrollingString(
                guiGraphics,
                getMinecraft().f_91062_,
                Component.m_237115_("menu.lostbeats.edit_song_regexes"),
                topGrid.getCell(2, 0),
                BiomeBeatsColor.WHITE.getHex()
        );
    }
}
