/*
 * Stores the yield-to-lower-priority flag on each ConditionConfig as a plain field that defaults
 * to false. This is the saved copy that ConditionConfigEncoder writes and that
 * ConditionManagerMixin copies to and from the live Condition. Unlike ConditionMixin, setting it
 * here publishes no event.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.extensions.ConditionExtension;

import io.github.maki99999.biomebeats.config.ConditionConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = ConditionConfig.class, remap = false)
abstract class ConditionConfigMixin implements ConditionExtension {
    @Unique
    private boolean lostbeats$yieldToLowerPriority;

    @Override
    public boolean lostbeats$getYieldToLowerPriority() {
        return this.lostbeats$yieldToLowerPriority;
    }

    @Override
    public void lostbeats$setYieldToLowerPriority(boolean yieldToLowerPriority) {
        this.lostbeats$yieldToLowerPriority = yieldToLowerPriority;
    }
}
