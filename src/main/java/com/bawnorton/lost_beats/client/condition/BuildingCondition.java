/*
 * Music condition that is met exactly while the building reported by building-change events equals
 * the one it was created for. Its id is "building:" plus the location, so namespace ns and path p
 * give "building:ns:p".
 */
package com.bawnorton.lost_beats.client.condition;

import com.bawnorton.lost_beats.client.extensions.ConditionTypeExtension;
import com.bawnorton.lost_beats.compat.lostcities.building.BuildingChangeListener;

import io.github.maki99999.biomebeats.condition.Condition;

import net.minecraft.resources.ResourceLocation;

public class BuildingCondition extends Condition implements BuildingChangeListener {
    private final ResourceLocation buildingId;

    public BuildingCondition(ResourceLocation buildingId, String buildingName) {
        super(
                "building:" + buildingId,
                ConditionTypeExtension.BUILDING,
                buildingName
        );
        this.buildingId = buildingId;
    }

    @Override
    public void onBuildingChange(ResourceLocation buildingId) {
        // A null building compares unequal, which clears the condition.
        setConditionMet(this.buildingId.equals(buildingId));
    }
}
