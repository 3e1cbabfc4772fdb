/*
 * Lets the music manager give a track a percentage weight relative to the tracks currently
 * playing.
 */
package com.bawnorton.lost_beats.client.extensions;

import io.github.maki99999.biomebeats.music.MusicTrack;

import java.util.Collection;

public interface MusicManagerExtension {
    float lostbeats$getPercentageWeight(MusicTrack musicTrack, Collection<MusicTrack> playingTracks);
}
