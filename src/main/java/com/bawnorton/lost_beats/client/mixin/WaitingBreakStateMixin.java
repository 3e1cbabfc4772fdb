/*
 * Wraps the task that WaitingBreakState's constructor schedules for the end of a music break. When
 * the break finishes, the lost beats music manager's onBreakFinished runs first. The original task
 * runs only if that call reports that it did not start playing, so biomebeats resumes its normal
 * music only when lost beats does not take over.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.LostBeatsClient;

import io.github.maki99999.biomebeats.music.statemachine.WaitingBreakState;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = WaitingBreakState.class, remap = false)
abstract class WaitingBreakStateMixin {
    @ModifyArg(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/concurrent/ScheduledExecutorService;schedule(Ljava/lang/Runnable;JLjava/util/concurrent/TimeUnit;)Ljava/util/concurrent/ScheduledFuture;"
            )
    )
    private Runnable lostbeats$informBreakFinished(@NotNull Runnable runnable) {
        return () -> {
            boolean startedPlaying = LostBeatsClient.MUSIC_MANAGER.onBreakFinished();
            if(!startedPlaying) runnable.run();
        };
    }
}
