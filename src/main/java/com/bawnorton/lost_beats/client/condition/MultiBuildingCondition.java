/*
 * Music condition that is met exactly while the multi-building reported by change events equals
 * the one it was created for. Its id is "multi_building:" plus the location, so namespace ns and
 * path p give "multi_building:ns:p".
 */
package com.bawnorton.lost_beats.client.condition;

import com.bawnorton.lost_beats.client.extensions.ConditionTypeExtension;
import com.bawnorton.lost_beats.compat.lostcities.multi_building.MultiBuildingChangeListener;

import io.github.maki99999.biomebeats.condition.Condition;

import net.minecraft.resources.ResourceLocation;

public class MultiBuildingCondition extends Condition implements MultiBuildingChangeListener {
    private final ResourceLocation multiBuildingId;

    public MultiBuildingCondition(ResourceLocation multiBuildingId, String multiBuildingName) {
        super(
                "multi_building:" + multiBuildingId,
                ConditionTypeExtension.MULTI_BUILDING,
                multiBuildingName
        );
        this.multiBuildingId = multiBuildingId;
    }

    @Override
    public void onMultiBuildingChange(ResourceLocation currentMultiBuildingId) {
        // A null current multi-building compares unequal and clears the condition.
        setConditionMet(multiBuildingId.equals(currentMultiBuildingId));
    }
}
