/*
 * Specialises the asset tracker for single buildings. A player counts as in a building when their
 * chunk has a building id, is not part of a multi-building, and their height lies inside that
 * building's range. The list sent to clients is every building known to the lost-city information,
 * each with its id and name.
 */
package com.bawnorton.lost_beats.compat.lostcities.building;

import com.bawnorton.lost_beats.compat.lostcities.AbstractLostAssetManager;
import com.bawnorton.lost_beats.compat.lostcities.AssetType;
import com.bawnorton.lost_beats.compat.lostcities.SerialisableAsset;
import com.google.common.collect.Iterables;

import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.api.ILostCityInformation;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class BuildingManager extends AbstractLostAssetManager<BuildingChangeListener> {
    @Override
    protected void onNotifyListener(BuildingChangeListener listener, ResourceLocation asset) {
        listener.onBuildingChange(asset);
    }

    @Override
    protected ResourceLocation extractAssetFromPosition(ILostCityInformation info, ServerPlayer player, BlockPos position) {
        // Shifting right by 4 divides by 16 and rounds down, so block 35 maps to chunk 2 and block
        // -1 maps to chunk -1.
        int chunkX = position.m_123341_() >> 4;
        int chunkZ = position.m_123343_() >> 4;
        ILostChunkInfo chunkInfo = info.getChunkInfo(chunkX, chunkZ);
        // Chunks that belong to a multi-building report nothing here, even when they carry a
        // building id.
        if(chunkInfo.getMultiBuildingInfo() != null) {
            return null;
        }
        ResourceLocation currentBuilding = chunkInfo.getBuildingId();
        if(currentBuilding == null) {
            return null;
        }
        // A player above or below the building, or in a chunk that is not a BuildingInfo, counts
        // as outside, which resets their asset.
        if(isOutsideBuildingHeight(chunkInfo, position.m_123342_())) {
            return null;
        }
        return currentBuilding;
    }

    @Override
    protected AssetType getAssetType() {
        return AssetType.BUILDING;
    }

    @Override
    protected Iterable<SerialisableAsset> getSerialisableAssets(ILostCityInformation info) {
        // Iterables.transform returns a lazy view, so each SerialisableAsset is built only when
        // the caller copies the view into its list.
        return Iterables.transform(info.getBuildings().getIterable(),
                (ILostCityBuilding building) -> new SerialisableAsset(building.getId(), building.getName())
        );
    }
}
