/*
 * Gives each live Condition a yield-to-lower-priority flag whose setter announces real changes on
 * the EventBus, plus a fixed interrupt mode.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.extensions.ConditionExtension;
import com.bawnorton.lost_beats.client.music.InterruptMode;

import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.event.ConditionChangeEvent;
import io.github.maki99999.biomebeats.util.EventBus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = Condition.class, remap = false)
abstract class ConditionMixin implements ConditionExtension {
    @Unique
    private boolean lostbeats$yieldToLowerPriority;

    @Override
    public boolean lostbeats$getYieldToLowerPriority() {
        return this.lostbeats$yieldToLowerPriority;
    }

    @Override
    public void lostbeats$setYieldToLowerPriority(boolean yieldToLowerPriority) {
        // Setting the current value again returns early, so repeated syncs from
        // ConditionManagerMixin publish no ConditionChangeEvent.
        if(this.lostbeats$yieldToLowerPriority == yieldToLowerPriority) return;
        this.lostbeats$yieldToLowerPriority = yieldToLowerPriority;
        EventBus.publish(new ConditionChangeEvent((Condition) (Object) this));
    }

    /**
     * Every Condition reports EPHEMERAL here. This method is not part of ConditionExtension.
     */
    public InterruptMode lostbeats$getInterruptMode() {
        return InterruptMode.EPHEMERAL;
    }
}
