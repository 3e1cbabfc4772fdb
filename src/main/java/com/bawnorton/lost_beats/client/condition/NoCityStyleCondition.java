/*
 * City-style condition that is met when no style is reported, registered under the id built from
 * lost_beats:none.
 */
package com.bawnorton.lost_beats.client.condition;

import com.bawnorton.lost_beats.LostBeats;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class NoCityStyleCondition extends CityStyleCondition {
    public NoCityStyleCondition() {
        super(LostBeats.rl("none"), "No City Style");
    }

    @Override
    public void onCityStyleChange(ResourceLocation currentCityStyle) {
        // While the field read from the client instance is null, the condition is held unmet
        // whatever style is passed in. Without this override, the inherited check would compare
        // lost_beats:none with null and never be met.
        if(Minecraft.m_91087_().f_91073_ == null) {
            setConditionMet(false);
        } else {
            setConditionMet(currentCityStyle == null);
        }
    }
}
