/*
 * Finds the Lost Cities city style of the chunk that holds a block position and lists every known
 * city style as a SerialisableAsset, by overriding the hooks of AbstractLostAssetManager. A
 * position gives a style id only when its chunk info is a BuildingInfo, the chunk is a city and a
 * style is set; in every other case it gives null. Listeners are told of a change through
 * onCityStyleChange.
 */
package com.bawnorton.lost_beats.compat.lostcities.city_style;

import com.bawnorton.lost_beats.compat.lostcities.AbstractLostAssetManager;
import com.bawnorton.lost_beats.compat.lostcities.AssetType;
import com.bawnorton.lost_beats.compat.lostcities.SerialisableAsset;
import com.google.common.collect.Iterables;

import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.api.ILostCityCityStyle;
import mcjty.lostcities.api.ILostCityInformation;
import mcjty.lostcities.worldgen.lost.BuildingInfo;
import mcjty.lostcities.worldgen.lost.cityassets.CityStyle;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class CityStyleManager extends AbstractLostAssetManager<CityStyleChangeListener> {
    @Override
    protected AssetType getAssetType() {
        return AssetType.CITY_STYLE;
    }

    @Override
    protected Iterable<SerialisableAsset> getSerialisableAssets(ILostCityInformation info) {
        // Iterables.transform gives a lazy view, so each pass over the result builds new
        // SerialisableAsset objects from the current style iterable.
        return Iterables.transform(info.getCityStyles().getIterable(),
                (ILostCityCityStyle style) -> new SerialisableAsset(style.getId(), style.getName())
        );
    }

    @Override
    protected void resetAsset(ServerPlayer player) {
        // The packet is sent with a null asset before the player's entry is dropped from
        // lastAssets, so the client is told there is no style and the next lookup starts without a
        // remembered asset.
        sendChangedPacket(player, null);
        lastAssets.remove(player.m_20148_());
    }

    @Override
    protected void onNotifyListener(CityStyleChangeListener listener, ResourceLocation asset) {
        listener.onCityStyleChange(asset);
    }

    @Override
    protected ResourceLocation extractAssetFromPosition(ILostCityInformation info, ServerPlayer player, BlockPos position) {
        // An arithmetic shift by 4 floors division by 16, so 37 gives 2, -1 gives -1 and -17 gives
        // -2.
        int chunkX = position.m_123341_() >> 4;
        int chunkZ = position.m_123343_() >> 4;

        ILostChunkInfo chunkInfo = info.getChunkInfo(chunkX, chunkZ);
        // Only a BuildingInfo offers getCityStyle, so any other ILostChunkInfo implementation
        // yields null.
        if (chunkInfo instanceof BuildingInfo buildingInfo) {
            if (!chunkInfo.isCity()) return null;

            CityStyle cityStyle = buildingInfo.getCityStyle();
            if (cityStyle == null) return null;

            return cityStyle.getId();
        }
        return null;
    }
}
