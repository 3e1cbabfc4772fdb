/*
 * Finds the Lost Cities multi-building that covers a block position and lists every known
 * multi-building as a SerialisableAsset, through the hooks of AbstractLostAssetManager. A position
 * gives the building type only when its chunk has multi-building info, that info names a type, and
 * the height from position.m_123342_() is not outside the building's height. In every other case
 * it gives null. Listeners get the result through onMultiBuildingChange.
 */
package com.bawnorton.lost_beats.compat.lostcities.multi_building;

import com.bawnorton.lost_beats.compat.lostcities.AbstractLostAssetManager;
import com.bawnorton.lost_beats.compat.lostcities.AssetType;
import com.bawnorton.lost_beats.compat.lostcities.SerialisableAsset;
import com.google.common.collect.Iterables;

import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.api.ILostCityInformation;
import mcjty.lostcities.api.ILostCityMultiBuilding;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class MultiBuildingManager extends AbstractLostAssetManager<MultiBuildingChangeListener> {
    @Override
    protected void onNotifyListener(MultiBuildingChangeListener listener, ResourceLocation asset) {
        listener.onMultiBuildingChange(asset);
    }

    @Override
    protected ResourceLocation extractAssetFromPosition(ILostCityInformation info, ServerPlayer player, BlockPos position) {
        // The shift floors division by 16, for example 40 gives 2 and -5 gives -1, which selects
        // the chunk info.
        int chunkX = position.m_123341_() >> 4;
        int chunkZ = position.m_123343_() >> 4;
        ILostChunkInfo chunkInfo = info.getChunkInfo(chunkX, chunkZ);

        ILostChunkInfo.MultiBuildingInfo multiBuildingInfo = chunkInfo.getMultiBuildingInfo();
        if (multiBuildingInfo == null) return null;

        ResourceLocation currentMultiBuilding = multiBuildingInfo.buildingType();
        if (currentMultiBuilding == null) return null;
        // The height test comes after the type check, so a position above or below the building
        // still inside its chunk reports null.
        if (isOutsideBuildingHeight(chunkInfo, position.m_123342_())) return null;

        return currentMultiBuilding;
    }

    @Override
    protected AssetType getAssetType() {
        return AssetType.MULTI_BUILDING;
    }

    @Override
    protected Iterable<SerialisableAsset> getSerialisableAssets(ILostCityInformation info) {
        // A lazy Guava view, rebuilt item by item on each iteration.
        return Iterables.transform(info.getMultiBuildings().getIterable(),
                (ILostCityMultiBuilding building) -> new SerialisableAsset(building.getId(), building.getName())
        );
    }
}
