/*
 * Reports the id of a haunted Lost Cities building at a block position and lists all
 * multi-buildings and buildings as SerialisableAssets, through AbstractLostAssetManager hooks. A
 * multi-building is tried first, then the chunk's own building. Haunting comes from Lost Souls
 * chunk data and is checked against the buildings excluded in its config. Listeners get the id, or
 * null, through onHauntedChange.
 */
package com.bawnorton.lost_beats.compat.lostsouls.haunted;

import com.bawnorton.lost_beats.compat.lostcities.AbstractLostAssetManager;
import com.bawnorton.lost_beats.compat.lostcities.AssetType;
import com.bawnorton.lost_beats.compat.lostcities.SerialisableAsset;

import java.util.HashSet;
import java.util.Set;

import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.api.ILostCityInformation;
import mcjty.lostcities.api.ILostCityMultiBuilding;
import mcjty.lostsouls.data.LostChunkData;
import mcjty.lostsouls.data.LostSoulData;
import mcjty.lostsouls.setup.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class HauntedBuildingManager extends AbstractLostAssetManager<HauntedChangeListener> {
    @Override
    protected void onNotifyListener(HauntedChangeListener listener, ResourceLocation asset) {
        listener.onHauntedChange(asset);
    }

    @Override
    protected ResourceLocation extractAssetFromPosition(ILostCityInformation info, ServerPlayer player, BlockPos position) {
        int chunkX = position.m_123341_() >> 4;
        int chunkZ = position.m_123343_() >> 4;
        ILostChunkInfo chunkInfo = info.getChunkInfo(chunkX, chunkZ);

        ILostChunkInfo.MultiBuildingInfo multiBuildingInfo = chunkInfo.getMultiBuildingInfo();
        // If the multi-building is present but not haunted, control falls through to the
        // single-building check below. If its height test fails, it returns null at once.
        if (multiBuildingInfo != null) {
            ResourceLocation currentMultiBuilding = multiBuildingInfo.buildingType();
            if (currentMultiBuilding != null) {
                if (isOutsideBuildingHeight(chunkInfo, position.m_123342_())) return null;

                // The haunted check uses chunkInfo.getBuildingType() even for a multi-building, so
                // the exclusion list is matched against the chunk's building type.
                if (isHaunted(player.m_9236_(), chunkX, chunkZ, info, chunkInfo.getBuildingType())) {
                    return currentMultiBuilding;
                }
            }
        }

        ResourceLocation currentBuilding = chunkInfo.getBuildingId();
        if (currentBuilding == null) return null;
        // As with the multi-building, a height outside the building gives null before haunting is
        // read.
        if (isOutsideBuildingHeight(chunkInfo, position.m_123342_())) return null;
        if (!isHaunted(player.m_9236_(), chunkX, chunkZ, info, chunkInfo.getBuildingType())) return null;

        return currentBuilding;
    }

    @Override
    protected AssetType getAssetType() {
        return AssetType.HAUNTABLE;
    }

    @Override
    protected Iterable<SerialisableAsset> getSerialisableAssets(ILostCityInformation info) {
        // A HashSet merges entries only when SerialisableAsset defines equality, and its iteration
        // order is not fixed. Multi-buildings and buildings end up in one collection.
        Set<SerialisableAsset> assets = new HashSet<>();
        for (ILostCityMultiBuilding multiBuilding : info.getMultiBuildings().getIterable()) {
            assets.add(new SerialisableAsset(multiBuilding.getId(), multiBuilding.getName()));
        }
        for (ILostCityBuilding building : info.getBuildings().getIterable()) {
            assets.add(new SerialisableAsset(building.getId(), building.getName()));
        }
        return assets;
    }

    /**
     * A chunk is haunted only while Lost Souls flags it and fewer mobs were killed than it holds.
     * For example, 3 killed of 5 is true and 5 of 5 is false. A null or excluded building type is
     * never haunted.
     */
    private boolean isHaunted(Level level, int chunkX, int chunkZ, ILostCityInformation info, String buildingType) {
        LostChunkData data = LostSoulData.getSoulData(level, chunkX, chunkZ, info);
        if (buildingType == null) return false;
        if (Config.getExcludedBuildings().contains(buildingType)) return false;
        return data.isHaunted() && data.getNumberKilled() < data.getTotalMobs();
    }
}
