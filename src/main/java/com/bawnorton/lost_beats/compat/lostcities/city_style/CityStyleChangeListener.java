/*
 * Callback that receives the new city style id, or null when there is none.
 */
package com.bawnorton.lost_beats.compat.lostcities.city_style;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface CityStyleChangeListener {
    void onCityStyleChange(@Nullable ResourceLocation cityStyleId);
}
