/*
 * Tracks, for each player, which lost-city asset of one kind they stand in and tells their client
 * through packets. Subclasses supply how the asset is found, its type and the full list to send.
 * Forge events drive the class: a login sends the list, and a level tick after markDirty resends
 * it to every level. On ticks where the counter is a multiple of 20, each player in that level is
 * checked, and a change packet goes out only when their asset differs. A logout sends a null
 * asset. Listener state is kept apart and moves only through notifyListeners.
 */
package com.bawnorton.lost_beats.compat.lostcities;

import com.bawnorton.lost_beats.network.Networking;
import com.bawnorton.lost_beats.network.clientbound.AssetListPacket;
import com.bawnorton.lost_beats.network.clientbound.ChangedAssetPacket;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mcjty.lostcities.LostCities;
import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.api.ILostCityInformation;
import mcjty.lostcities.worldgen.lost.BuildingInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public abstract class AbstractLostAssetManager<L> {
    /**
     * A set, so adding the same listener again keeps one entry, though addChangeListener still
     * calls it a second time.
     */
    private final Collection<L> changeListeners = new HashSet<>();
    /**
     * The asset listeners were last told of, which new listeners start from.
     */
    protected ResourceLocation lastAsset;
    /**
     * The asset last sent to each player, by player id.
     */
    protected final Map<UUID, ResourceLocation> lastAssets = new HashMap<>();
    /**
     * Set by markDirty and cleared by the next server-side level tick, after the lists are resent.
     */
    private boolean isDirty = false;

    protected abstract void onNotifyListener(L listener, ResourceLocation asset);
    protected abstract ResourceLocation extractAssetFromPosition(ILostCityInformation info, ServerPlayer player, BlockPos position);
    protected abstract AssetType getAssetType();
    protected abstract Iterable<SerialisableAsset> getSerialisableAssets(ILostCityInformation info);

    @SubscribeEvent
    public void tick(TickEvent.LevelTickEvent event) {
        // Client ticks are dropped here, so the cast below only sees server levels.
        if(event.side.isClient()) return;
        ServerLevel level = (ServerLevel) event.level;
        // The full list is resent at most once per tick after markDirty, to the players of every
        // level, and then the flag is cleared.
        if (isDirty) {
            // Loops over every server level reached through this level, so a single tick resends
            // the lists to all players and clearing the flag once is enough.
            for (ServerLevel serverLevel : level.m_7654_().m_129785_()) {
                updatePlayerAssets(serverLevel, serverLevel.m_6907_());
            }
            isDirty = false;
        }
        // asset changes are only checked once per second
        if(level.m_7654_().m_129921_() % 20 != 0) return;
        for(ServerPlayer player : level.m_6907_()) {
            detectAssetChange(level, player);
        }
    }

    @SubscribeEvent
    public void onPlayerJoined(PlayerEvent.PlayerLoggedInEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            // Only the joining player gets the list, for the level they are in at login.
            updatePlayerAssets((ServerLevel) player.m_9236_(), List.of(player));
        }
    }

    @SubscribeEvent
    public void onPlayerLeft(PlayerEvent.PlayerLoggedOutEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            // Removing the stored entry means a later login starts with no remembered asset, so
            // the first check sends a packet again.
            resetAsset(player);
        }
    }

    private void updatePlayerAssets(ServerLevel level, List<ServerPlayer> players) {
        ILostCityInformation info = LostCities.lostCitiesImp.getLostInfo(level);
        // A level without lost-city information sends no packet at all, not an empty list.
        if(info == null) {
            return;
        }
        List<SerialisableAsset> assets = new ArrayList<>();
        getSerialisableAssets(info).forEach(assets::add);
        // One packet is built once and sent to each player in the list.
        AssetListPacket packet = new AssetListPacket(getAssetType(), assets);
        for(ServerPlayer player : players) {
            Networking.sendPacketToPlayer(player, packet);
        }
    }

    protected void resetAsset(ServerPlayer player) {
        // The null packet goes out only when an asset was recorded, so repeated resets while
        // outside any asset send nothing.
        if(lastAssets.get(player.m_20148_()) != null) {
            sendChangedPacket(player, null);
            lastAssets.remove(player.m_20148_());
        }
    }

    protected void sendChangedPacket(ServerPlayer player, ResourceLocation asset) {
        Networking.sendPacketToPlayer(player, new ChangedAssetPacket(getAssetType(), asset));
    }

    private void detectAssetChange(Level level, ServerPlayer player) {
        if(level != null && player != null) {
            ILostCityInformation info = LostCities.lostCitiesImp.getLostInfo(level);
            if(info == null) {
                resetAsset(player);
                return;
            }
            BlockPos position = player.m_20183_();
            ResourceLocation currentAsset = extractAssetFromPosition(info, player, position);
            if(currentAsset == null) {
                resetAsset(player);
                return;
            }
            // On a player's first check the map has no entry, so equals against null is false and
            // the asset is sent. After that, a packet goes out only when the asset changes.
            if(!currentAsset.equals(lastAssets.get(player.m_20148_()))) {
                sendChangedPacket(player, currentAsset);
                lastAssets.put(player.m_20148_(), currentAsset);
            }
        } else resetAsset(player);
    }

    public void notifyListeners(ResourceLocation currentAsset) {
        lastAsset = currentAsset;
        for (L listener : changeListeners) {
            onNotifyListener(listener, currentAsset);
        }
    }


    public void addChangeListener(L listener) {
        changeListeners.add(listener);
        // Before any call to notifyListeners, lastAsset is null, so an early listener is called
        // with null.
        onNotifyListener(listener, lastAsset);
    }

    public List<L> getListeners() {
        // Returns a copy, so callers can't change the set. Its order follows the HashSet and is
        // not fixed.
        return ImmutableList.copyOf(changeListeners);
    }

    public void markDirty() {
        isDirty = true;
    }

    protected boolean isOutsideBuildingHeight(ILostChunkInfo chunkInfo, int playerY) {
        int minY = -1;
        int maxY = -1;
        if(chunkInfo instanceof BuildingInfo buildingInfo) {
            minY = buildingInfo.getBuildingBottomHeight();
            maxY = buildingInfo.getMaxHeight();
        }
        // A chunk that is not a BuildingInfo keeps both bounds at -1 and counts as outside, and so
        // does a -1 from either getter. Otherwise the range is inclusive: with bottom 60 and max
        // 90, y 60 and y 90 are inside and y 91 is outside.
        return minY == -1 || maxY == -1 || playerY < minY || playerY > maxY;
    }
}
