/*
 * Exposes the per-type condition collections for the four added types. It also keeps the yield
 * flag in step with priority between live Conditions and their saved ConditionConfigs.
 * beforeConfigChange copies the flag from Condition to config, and afterConfigChange copies it
 * from config to Condition. Each copy is attached to the existing priority copy in that method, so
 * the flag moves wherever priority moves there.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.extensions.ConditionExtension;
import com.bawnorton.lost_beats.client.extensions.ConditionManagerExtension;
import com.bawnorton.lost_beats.client.extensions.ConditionTypeExtension;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.condition.ConditionManager;
import io.github.maki99999.biomebeats.condition.ConditionType;
import io.github.maki99999.biomebeats.config.ConditionConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ConditionManager.class, remap = false)
abstract class ConditionManagerMixin implements ConditionManagerExtension {
    /**
     * Static in the target class, so every manager reads the same map.
     */
    @Shadow
    @Final
    private static Map<ConditionType, Collection<Condition>> CONDITIONS_BY_TYPE;

    @Override
    public Collection<? extends Condition> lostbeats$getBuildingConditions() {
        // getOrDefault gives List.of() for a type with no entry, so callers get an empty,
        // unmodifiable collection rather than null. Otherwise the map's own stored collection is
        // returned.
        return CONDITIONS_BY_TYPE.getOrDefault(ConditionTypeExtension.BUILDING, List.of());
    }

    @Override
    public Collection<? extends Condition> lostbeats$getMultiBuildingConditions() {
        return CONDITIONS_BY_TYPE.getOrDefault(ConditionTypeExtension.MULTI_BUILDING, List.of());
    }

    @Override
    public Collection<? extends Condition> lostbeats$getCityStyleConditions() {
        return CONDITIONS_BY_TYPE.getOrDefault(ConditionTypeExtension.CITY_STYLE, List.of());
    }

    @Override
    public Collection<? extends Condition> lostbeats$getEventConditions() {
        return CONDITIONS_BY_TYPE.getOrDefault(ConditionTypeExtension.EVENT, List.of());
    }

    /**
     * Wraps the config's setPriority call inside beforeConfigChange, so the Condition's flag is
     * copied into the config at the same point as its priority.
     */
    @WrapOperation(
            method = "beforeConfigChange",
            at = @At(value = "INVOKE", target = "Lio/github/maki99999/biomebeats/config/ConditionConfig;setPriority(I)V")
    )
    private void copyYieldToLowerPriority(
            ConditionConfig instance,
            int priority,
            Operation<Void> original,
            @Local Condition condition
    ) {
        // The original priority set runs first. The Condition captured by @Local must be the only
        // Condition local in scope there, or the injection cannot resolve it.
        original.call(instance, priority);
        ((ConditionExtension) instance).lostbeats$setYieldToLowerPriority(((ConditionExtension) condition).lostbeats$getYieldToLowerPriority());
    }

    /**
     * Matches calls of the form x.setPriority(y.getPriority()) in afterConfigChange, where
     * setPriority belongs to Condition and getPriority to ConditionConfig. The config's flag is
     * then copied onto the Condition next to the priority.
     */
    @WrapOperation(
            method = "afterConfigChange",
            at = @At("MIXINEXTRAS:EXPRESSION")
    )
    @Definitions({
            @Definition(id = "setPriority", method = "Lio/github/maki99999/biomebeats/condition/Condition;setPriority(I)V"),
            @Definition(id = "getPriority", method = "Lio/github/maki99999/biomebeats/config/ConditionConfig;getPriority()I")
    })
    @Expression("?.setPriority(?.getPriority())")
    private void copyYieldToLowerPriority(
            Condition instance,
            int priority,
            Operation<Void> original,
            @Local ConditionConfig conditionConfig
    ) {
        // Priority is set before the flag. If the flag changes, the ConditionChangeEvent that
        // ConditionMixin publishes then already sees the new priority.
        original.call(instance, priority);
        ((ConditionExtension) instance).lostbeats$setYieldToLowerPriority(((ConditionExtension) conditionConfig).lostbeats$getYieldToLowerPriority());
    }
}
