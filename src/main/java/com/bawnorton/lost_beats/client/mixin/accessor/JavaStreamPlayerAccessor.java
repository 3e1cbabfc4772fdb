/*
 * Mixin accessor onto JavaStreamPlayer that SmartMusicManager uses after a cast: it calls
 * getPlayer for the underlying StreamPlayer, reads the current PlayerState to detect a pending
 * break, and reads the executor that runs audio work.
 */
package com.bawnorton.lost_beats.client.mixin.accessor;

import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream.StreamPlayer;
import io.github.maki99999.biomebeats.music.statemachine.JavaStreamPlayer;
import io.github.maki99999.biomebeats.music.statemachine.PlayerState;

import java.util.concurrent.ExecutorService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = JavaStreamPlayer.class, remap = false)
public interface JavaStreamPlayerAccessor {
    @Invoker("getPlayer")
    StreamPlayer lostbeats$getPlayer();

    @Accessor("state")
    PlayerState lostbeats$state();

    @Accessor("mainExecutor")
    ExecutorService lostbeats$mainExecutor();
}
