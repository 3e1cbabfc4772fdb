/*
 * Event-type music condition that is met exactly while the reported haunted building equals the
 * one it was created for. Its id is "haunted:" plus the location, and a building named X is
 * displayed as "X is Haunted".
 */
package com.bawnorton.lost_beats.client.condition;

import com.bawnorton.lost_beats.client.extensions.ConditionTypeExtension;
import com.bawnorton.lost_beats.compat.lostsouls.haunted.HauntedChangeListener;

import io.github.maki99999.biomebeats.condition.Condition;

import net.minecraft.resources.ResourceLocation;

public class HauntedCondition extends Condition implements HauntedChangeListener {
    private final ResourceLocation buildingId;

    public HauntedCondition(ResourceLocation buildingId, String buildingName) {
        super(
                "haunted:" + buildingId,
                ConditionTypeExtension.EVENT,
                "%s is Haunted".formatted(buildingName)
        );
        this.buildingId = buildingId;
    }

    @Override
    public void onHauntedChange(ResourceLocation currentBuilding) {
        // Passing null for the current building clears the condition.
        setConditionMet(buildingId.equals(currentBuilding));
    }
}
