/*
 * Static handlers that pass packet data from the server to the client's compatibility managers.
 * Each handler first asks for the matching compat through an Optional and does nothing when it is
 * empty. The change handlers pass the packet's current asset, or the horde flag, to the manager's
 * notifyListeners. The list handlers build one condition per received asset and hook it into three
 * places: the compat manager as a change listener, the shared condition manager, and the
 * config-backed settings. So the list handlers are what attach conditions to the managers that the
 * change handlers later notify.
 */
package com.bawnorton.lost_beats.client.networking;

import com.bawnorton.lost_beats.LostBeats;
import com.bawnorton.lost_beats.client.LostBeatsClient;
import com.bawnorton.lost_beats.client.condition.BuildingCondition;
import com.bawnorton.lost_beats.client.condition.CityStyleCondition;
import com.bawnorton.lost_beats.client.condition.HauntedCondition;
import com.bawnorton.lost_beats.client.condition.MultiBuildingCondition;
import com.bawnorton.lost_beats.compat.lostcities.SerialisableAsset;
import com.bawnorton.lost_beats.network.clientbound.AssetListPacket;
import com.bawnorton.lost_beats.network.clientbound.ChangedAssetPacket;
import com.bawnorton.lost_beats.network.clientbound.ChangedHordePacket;

import io.github.maki99999.biomebeats.Constants;

public class ClientNetworking {

    /**
     * The change handlers only forward packet.currentAsset(), unchanged, to the manager for their
     * asset kind.
     */
    public static void handleChangedBuildingPacket(ChangedAssetPacket packet) {
        LostBeats.getCompat().getLostCitiesCompat().ifPresent(compat ->
                compat.getBuildingManager().notifyListeners(packet.currentAsset())
        );
    }

    public static void handleChangedMultiBuildingPacket(ChangedAssetPacket packet) {
        LostBeats.getCompat().getLostCitiesCompat().ifPresent(compat ->
                compat.getMultiBuildingManager().notifyListeners(packet.currentAsset())
        );
    }

    public static void handleChangedCityStyle(ChangedAssetPacket packet) {
        LostBeats.getCompat().getLostCitiesCompat().ifPresent(compat ->
                compat.getCityStyleManager().notifyListeners(packet.currentAsset())
        );
    }

    public static void handleChangedHauntedBuilding(ChangedAssetPacket packet) {
        LostBeats.getCompat().getLostSoulsCompat().ifPresent(compat ->
                compat.getHauntedBuildingManager().notifyListeners(packet.currentAsset())
        );
    }

    /**
     * Unlike the asset handlers, this one passes a boolean flag rather than an asset.
     */
    public static void handleChangedHordePacket(ChangedHordePacket packet) {
        LostBeats.getCompat().getHordesCompat().ifPresent(compat ->
                compat.getHordeManager().notifyListeners(packet.hordeActive())
        );
    }

    /**
     * Each call builds a new condition object for every asset in the packet, and no earlier ones
     * are looked up. An empty asset list registers nothing.
     */
    public static void handleBuildingListPacket(AssetListPacket packet) {
        LostBeats.getCompat().getLostCitiesCompat().ifPresent(compat -> {
            for (SerialisableAsset building : packet.assets()) {
                BuildingCondition condition = new BuildingCondition(building.id(), building.name());
                // Registering as a change listener is what lets handleChangedBuildingPacket reach
                // this condition.
                compat.getBuildingManager().addChangeListener(condition);
                Constants.CONDITION_MANAGER.addCondition(condition);
                // Runs after the condition has been added to both managers.
                LostBeatsClient.updateConditionFromConfig(condition);
            }
        });
    }

    /**
     * Same steps as handleBuildingListPacket, but for multi-building assets and their manager.
     */
    public static void handleMultiBuildingListPacket(AssetListPacket packet) {
        LostBeats.getCompat().getLostCitiesCompat().ifPresent(compat -> {
            for (SerialisableAsset multiBuilding : packet.assets()) {
                MultiBuildingCondition condition = new MultiBuildingCondition(multiBuilding.id(), multiBuilding.name());
                compat.getMultiBuildingManager().addChangeListener(condition);
                Constants.CONDITION_MANAGER.addCondition(condition);
                LostBeatsClient.updateConditionFromConfig(condition);
            }
        });
    }

    /**
     * Same steps again, with city styles feeding CityStyleCondition.
     */
    public static void handleCityStyleListPacket(AssetListPacket packet) {
        LostBeats.getCompat().getLostCitiesCompat().ifPresent(compat -> {
            for (SerialisableAsset cityStyle : packet.assets()) {
                CityStyleCondition condition = new CityStyleCondition(cityStyle.id(), cityStyle.name());
                compat.getCityStyleManager().addChangeListener(condition);
                Constants.CONDITION_MANAGER.addCondition(condition);
                LostBeatsClient.updateConditionFromConfig(condition);
            }
        });
    }

    /**
     * Haunted buildings come through the Lost Souls compat rather than Lost Cities, so this list
     * is skipped when only Lost Cities is present.
     */
    public static void handleHauntedBuildingListPacket(AssetListPacket packet) {
        LostBeats.getCompat().getLostSoulsCompat().ifPresent(compat -> {
            for (SerialisableAsset hauntedBuilding : packet.assets()) {
                HauntedCondition condition = new HauntedCondition(hauntedBuilding.id(), hauntedBuilding.name());
                compat.getHauntedBuildingManager().addChangeListener(condition);
                Constants.CONDITION_MANAGER.addCondition(condition);
                LostBeatsClient.updateConditionFromConfig(condition);
            }
        });
    }

}
