/*
 * Callback that receives the id of a haunted building, or null when there is none.
 */
package com.bawnorton.lost_beats.compat.lostsouls.haunted;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface HauntedChangeListener {
    void onHauntedChange(@Nullable ResourceLocation hauntedId);
}
