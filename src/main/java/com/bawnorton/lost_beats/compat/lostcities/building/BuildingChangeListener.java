/*
 * Callback given the current building id, or null when there is none.
 */
package com.bawnorton.lost_beats.compat.lostcities.building;

import net.minecraft.resources.ResourceLocation;

public interface BuildingChangeListener {
    void onBuildingChange(ResourceLocation asset);
}
