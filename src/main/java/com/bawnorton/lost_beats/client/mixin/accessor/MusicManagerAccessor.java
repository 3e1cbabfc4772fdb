/*
 * Mixin accessor onto MusicManager: SmartMusicManager reads its JavaStreamPlayer through it, and
 * at the end of a track writes currentMusicTracks directly and then invokes playNext(true),
 * instead of calling the public setCurrentMusicTracks.
 */
package com.bawnorton.lost_beats.client.mixin.accessor;

import io.github.maki99999.biomebeats.music.MusicManager;
import io.github.maki99999.biomebeats.music.MusicTrack;
import io.github.maki99999.biomebeats.music.statemachine.JavaStreamPlayer;

import java.util.Collection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = MusicManager.class, remap = false)
public interface MusicManagerAccessor {
    @Accessor("javaStreamPlayer")
    JavaStreamPlayer lostbeats$javaStreamPlayer();

    @Accessor("currentMusicTracks")
    void lostbeats$currentMusicTracks(Collection<MusicTrack> tracks);

    @Invoker("playNext")
    void lostbeats$playNext(boolean fromEom);
}
