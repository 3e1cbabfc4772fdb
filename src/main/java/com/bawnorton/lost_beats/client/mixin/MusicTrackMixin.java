/*
 * Makes the hash code of a music track depend only on its id field. Tracks with equal ids then
 * land in the same hash buckets.
 */
package com.bawnorton.lost_beats.client.mixin;

import io.github.maki99999.biomebeats.music.MusicTrack;

import java.util.Objects;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = MusicTrack.class, remap = false)
abstract class MusicTrackMixin {
    @Shadow @Final private String id;

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
