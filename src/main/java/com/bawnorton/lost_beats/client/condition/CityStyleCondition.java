/*
 * Music condition that is met exactly while the city style reported by change events equals the
 * one it was created for. Its id is "city_style:" plus the location, and the display name is the
 * given style name.
 */
package com.bawnorton.lost_beats.client.condition;

import com.bawnorton.lost_beats.client.extensions.ConditionTypeExtension;
import com.bawnorton.lost_beats.compat.lostcities.city_style.CityStyleChangeListener;

import io.github.maki99999.biomebeats.condition.Condition;

import net.minecraft.resources.ResourceLocation;

public class CityStyleCondition extends Condition implements CityStyleChangeListener {
    private final ResourceLocation cityStyleId;

    public CityStyleCondition(ResourceLocation cityStyleId, String cityStyleName) {
        super(
                "city_style:" + cityStyleId,
                ConditionTypeExtension.CITY_STYLE,
                cityStyleName
        );
        this.cityStyleId = cityStyleId;
    }

    @Override
    public void onCityStyleChange(ResourceLocation currentCityStyle) {
        // A null style compares unequal and clears the condition; NoCityStyleCondition overrides
        // this to match on null instead.
        setConditionMet(cityStyleId.equals(currentCityStyle));
    }
}
