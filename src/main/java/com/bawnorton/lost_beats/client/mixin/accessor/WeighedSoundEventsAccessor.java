/*
 * Mixin accessor that exposes the list of weighted Sound entries held by a WeighedSoundEvents, so
 * callers can read that list directly.
 */
package com.bawnorton.lost_beats.client.mixin.accessor;

import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(WeighedSoundEvents.class)
public interface WeighedSoundEventsAccessor {
    @Accessor("list")
    List<Weighted<Sound>> lostbeats$list();
}
