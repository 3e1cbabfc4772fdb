/*
 * Callback that receives the new multi-building id, or null when there is none.
 */
package com.bawnorton.lost_beats.compat.lostcities.multi_building;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface MultiBuildingChangeListener {
    void onMultiBuildingChange(@Nullable ResourceLocation multiBuildingId);
}
