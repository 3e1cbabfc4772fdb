/*
 * Gives NoOtherMusicCondition the WAIT_TO_FINISH interrupt mode, overriding the
 * lostbeats$getInterruptMode it inherits through ConditionMixin.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.music.InterruptMode;

import io.github.maki99999.biomebeats.condition.NoOtherMusicCondition;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(NoOtherMusicCondition.class)
abstract class NoOtherMusicConditionMixin extends ConditionMixin {
	@Override
	public InterruptMode lostbeats$getInterruptMode() {
		return InterruptMode.WAIT_TO_FINISH;
	}
}
