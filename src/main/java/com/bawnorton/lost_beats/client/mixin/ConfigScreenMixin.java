/*
 * Adds building, multi-building, city-style and event tabs to the Biome Beats config screen, plus
 * a "yield to lower priority" toggle under the priority field. The tabs are added only when the
 * matching compat is present. initData gets the tab data and init gets the tab buttons, both gated
 * by the same compat checks. In init the toggle is created right after priorityField is assigned,
 * and boundsR is moved down 21 pixels to make room. render, onConditionSelected and
 * setRightColumnVisibility then keep the toggle's label, value and visibility in step with the
 * priority field and the selected condition.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.LostBeats;
import com.bawnorton.lost_beats.client.extensions.ConditionExtension;
import com.bawnorton.lost_beats.client.extensions.ConditionManagerExtension;
import com.bawnorton.lost_beats.client.extensions.ConfigScreenExtension;
import com.bawnorton.lost_beats.client.screen.BooleanButton;
import com.bawnorton.lost_beats.compat.Compat;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.gui.ConfigScreen;
import io.github.maki99999.biomebeats.gui.common.EditBoxWrapper;
import io.github.maki99999.biomebeats.gui.common.UiElement;
import io.github.maki99999.biomebeats.gui.util.DrawUtils;
import io.github.maki99999.biomebeats.gui.util.Rect;

import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.apache.commons.lang3.ArrayUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends UiElement so that the inherited addChild can be called from the injected code below.
 */
@Mixin(value = ConfigScreen.class, remap = false)
abstract class ConfigScreenMixin extends UiElement {
    protected ConfigScreenMixin(Component name, Component tooltip, Rect bounds) {
        super(name, tooltip, bounds);
    }

    /**
     * Stays null until addYieldButton runs in init, so setYield and setConditionSettingsVisibility
     * dereference it only after init.
     */
    @Unique private BooleanButton lostbeats$conditionSettingsButton;

    /**
     * The right-column bounds from ConfigScreen; shiftListDown replaces them with a shorter
     * rectangle, and the new toggle's position is read from them.
     */
    @Shadow private Rect boundsR;

    @Shadow private Condition currentCondition;

    /**
     * Appends extra tab-type to condition-collection entries to the array passed to Map.ofEntries
     * in initData, so each new tab has conditions to list. Each key is added at most once, because
     * Map.ofEntries rejects duplicate keys. With all compats present, four entries are appended.
     */
    @ModifyArg(method = "initData", at = @At(value = "INVOKE", target = "Ljava/util/Map;ofEntries([Ljava/util/Map$Entry;)Ljava/util/Map;"))
    private Map.Entry<?, ?>[] addTabConditions(Map.Entry<?, ?>[] entries) {
        Compat compat = LostBeats.getCompat();
        if(compat.getLostCitiesCompat().isPresent()) {
            entries = ArrayUtils.addAll(entries,
                Map.entry(ConfigScreenExtension.TabTypeExtension.BY_BUILDING, ((ConditionManagerExtension) Constants.CONDITION_MANAGER).lostbeats$getBuildingConditions()),
                Map.entry(ConfigScreenExtension.TabTypeExtension.BY_MULTI_BUILDING, ((ConditionManagerExtension) Constants.CONDITION_MANAGER).lostbeats$getMultiBuildingConditions()),
                Map.entry(ConfigScreenExtension.TabTypeExtension.BY_CITY_STYLE, ((ConditionManagerExtension) Constants.CONDITION_MANAGER).lostbeats$getCityStyleConditions())
            );
        }
        // The event tab is shared: either Lost Souls or Hordes compat is enough to add it.
        if(compat.getLostSoulsCompat().isPresent() || compat.getHordesCompat().isPresent()) {
            entries = ArrayUtils.addAll(entries,
                Map.entry(ConfigScreenExtension.TabTypeExtension.BY_EVENT, ((ConditionManagerExtension) Constants.CONDITION_MANAGER).lostbeats$getEventConditions())
            );
        }
        return entries;
    }

    @WrapOperation(
        method = "init",
        at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Expression("?.addTab(COMBINED, ?, ?, ?)")
    @Definition(id = "addTab", method = "Lio/github/maki99999/biomebeats/gui/ConfigScreen;addTab(Lio/github/maki99999/biomebeats/gui/ConfigScreen$TabType;Lnet/minecraft/network/chat/Component;II)V")
    @Definition(id = "COMBINED", field = "Lio/github/maki99999/biomebeats/gui/ConfigScreen$TabType;COMBINED:Lio/github/maki99999/biomebeats/gui/ConfigScreen$TabType;")
    private void addAdditionalTabs(ConfigScreen instance, @Coerce Object tabType, Component text, int x, int y, Operation<Void> original) {
        // Runs the original COMBINED addTab call first; the extra tabs reuse its x and y.
        original.call(instance, tabType, text, x, y);
        // If wrap yields no extension, no extra tabs are added and only the original tab remains.
        ConfigScreenExtension.wrap(instance).ifPresent(extension -> {
            Compat compat = LostBeats.getCompat();
            // Tabs are stacked in 22-pixel steps below the COMBINED tab: y+22, y+44 and y+66.
            if(compat.getLostCitiesCompat().isPresent()) {
                extension.addTab(ConfigScreenExtension.TabTypeExtension.BY_BUILDING, Component.m_237115_("menu.lostbeats.by_building"), x, y + 22);
                extension.addTab(ConfigScreenExtension.TabTypeExtension.BY_MULTI_BUILDING, Component.m_237115_("menu.lostbeats.by_multi_building"), x, y + 44);
                extension.addTab(ConfigScreenExtension.TabTypeExtension.BY_CITY_STYLE, Component.m_237115_("menu.lostbeats.by_city_style"), x, y + 66);
            }
            if(compat.getLostSoulsCompat().isPresent() || compat.getHordesCompat().isPresent()) {
                // The offset is fixed at y+88 whether or not the Lost Cities tabs above were
                // added.
                extension.addTab(ConfigScreenExtension.TabTypeExtension.BY_EVENT, Component.m_237115_("menu.lostbeats.by_event"), x, y + 88);
            }
        });
    }

    @WrapOperation(
        method = "init",
        at = @At("MIXINEXTRAS:EXPRESSION")
    )
    @Expression("?.priorityField = (EditBoxWrapper) ?.addChild(?)")
    @Definition(id = "priorityField", field = "Lio/github/maki99999/biomebeats/gui/ConfigScreen;priorityField:Lio/github/maki99999/biomebeats/gui/common/EditBoxWrapper;")
    @Definition(id = "addChild", method = "Lio/github/maki99999/biomebeats/gui/ConfigScreen;addChild(Lio/github/maki99999/biomebeats/gui/common/UiElement;)Lio/github/maki99999/biomebeats/gui/common/UiElement;")
    @Definition(id = "EditBoxWrapper", type = EditBoxWrapper.class)
    private void addYieldButton(ConfigScreen instance, EditBoxWrapper value, Operation<Void> original) {
        // The priority field is assigned first, then the toggle is added as another child.
        original.call(instance, value);
        // The toggle starts false, sits 66 pixels left of the right edge and 19 below the top, and
        // is 64 by 17. Its label and tooltip keys end in the boolean's text, e.g.
        // "menu.lostbeats.yield_to_lower_priority.true". Clicks write to currentCondition only
        // when it implements ConditionExtension; otherwise the change is dropped.
        lostbeats$conditionSettingsButton = addChild(new BooleanButton(
            false,
            boundsR.x2() - 66,
            boundsR.y() + 19,
            new Rect(0, 0, 64, 17),
            b -> Component.m_237115_("menu.lostbeats.yield_to_lower_priority.%s".formatted(b)),
            b -> Component.m_237115_("menu.lostbeats.yield_to_lower_priority.%s.tooltip".formatted(b)),
            newValue -> {
                if (currentCondition instanceof ConditionExtension extension) {
                    extension.lostbeats$setYieldToLowerPriority(newValue);
                }
            }
        ));
    }

    @Inject(
        method = "init",
        at = @At("MIXINEXTRAS:EXPRESSION")
    )
    @Expression("?.priorityField.setFilter(?)")
    @Definition(id = "setFilter", method = "Lio/github/maki99999/biomebeats/gui/common/EditBoxWrapper;setFilter(Ljava/util/function/Predicate;)V")
    @Definition(id = "priorityField", field = "Lio/github/maki99999/biomebeats/gui/ConfigScreen;priorityField:Lio/github/maki99999/biomebeats/gui/common/EditBoxWrapper;")
    private void shiftListDown(CallbackInfo ci) {
        // Moves the top down 21 and shrinks the height by 21, so the bottom edge stays put. For
        // example, y=40 and h=200 become y=61 and h=179, and both end at 240.
        boundsR = new Rect(boundsR.x(), boundsR.y() + 21, boundsR.w(), boundsR.h() - 21);
    }

    @WrapOperation(
        method = "render",
        at = @At(value = "INVOKE", target = "Lio/github/maki99999/biomebeats/gui/util/DrawUtils;drawScrollingString(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;Lio/github/maki99999/biomebeats/gui/util/Rect;I)V")
    )
    private void renderYieldText(GuiGraphics guiGraphics, Font font, Component text, Rect bounds, int color, Operation<Void> original) {
        // No ordinal is given, so this wraps every drawScrollingString call in render. The
        // rectangle is raised 42 and grown 42, keeping its bottom. For example, y=100 and h=20
        // become y=58 and h=62.
        bounds = new Rect(bounds.x(), bounds.y() - 42, bounds.w(), bounds.h() + 42);
        original.call(guiGraphics, font, text, bounds, color);
        // Draws the toggle's caption 19 pixels below the raised top, at y=77 in the example above.
        DrawUtils.drawScrollingString(guiGraphics, font, Component.m_237115_("menu.lostbeats.yield_to_lower_priority"), new Rect(bounds.x(), bounds.y() + 19, bounds.w(), bounds.h()), color);
    }

    @Inject(method = "onConditionSelected", at = @At(value = "INVOKE", target = "Lio/github/maki99999/biomebeats/gui/common/EditBoxWrapper;setValue(Ljava/lang/String;)V"))
    private void setYield(CallbackInfo ci) {
        // Runs before onConditionSelected calls setValue and loads the new condition's stored flag
        // into the toggle; conditions without the extension leave the toggle as it was.
        if (currentCondition instanceof ConditionExtension extension) {
            boolean yieldToLowerPriority = extension.lostbeats$getYieldToLowerPriority();
            lostbeats$conditionSettingsButton.setValue(yieldToLowerPriority, false);
        }
    }

    @WrapOperation(
        method = {"setRightColumnVisibility", "onConditionSelected"},
        at = @At("MIXINEXTRAS:EXPRESSION")
    )
    @Expression("?.priorityField.setVisible(?)")
    @Definition(id = "priorityField", field = "Lio/github/maki99999/biomebeats/gui/ConfigScreen;priorityField:Lio/github/maki99999/biomebeats/gui/common/EditBoxWrapper;")
    @Definition(id = "setVisible", method = "Lio/github/maki99999/biomebeats/gui/common/EditBoxWrapper;setVisible(Z)V")
    private void setConditionSettingsVisibility(EditBoxWrapper instance, boolean b, Operation<Void> original) {
        // The toggle's visibility copies whatever the priority field receives in both wrapped
        // methods, so the two are shown and hidden together.
        original.call(instance, b);
        lostbeats$conditionSettingsButton.setVisible(b);
    }

    /**
     * Empty-bodied mixin on ConfigScreen$TabType; it adds no members of its own.
     */
    @Mixin(targets = "io.github.maki99999.biomebeats.gui.ConfigScreen$TabType")
    private static class TabTypeExtensionMixin {}
}
