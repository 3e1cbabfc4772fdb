/*
 * Replaces the library's handling of condition changes. At the head of onActiveConditionsChanged
 * it hands the active conditions to LostBeatsClient.MUSIC_MANAGER and then cancels the call.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.LostBeatsClient;

import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.music.ConditionMusicManager;

import java.util.Collection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ConditionMusicManager.class, remap = false)
abstract class ConditionMusicManagerMixin {
    @Inject(method = "onActiveConditionsChanged", at = @At("HEAD"), cancellable = true)
    private void useSmartMusicManager(Collection<Condition> activeConditions, CallbackInfo ci) {
        LostBeatsClient.MUSIC_MANAGER.onActiveConditionsChanged(activeConditions);
        // Cancelling after forwarding stops the original body from running, so only the smart
        // manager reacts to the change.
        ci.cancel();
    }
}
