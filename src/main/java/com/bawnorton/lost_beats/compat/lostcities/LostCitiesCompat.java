/*
 * Owns one building manager, one multi-building manager and one city-style manager, and registers
 * all three on the Forge event bus in init so their subscribed handlers start receiving events.
 * The getters return those same instances, so callers work with the registered objects.
 */
package com.bawnorton.lost_beats.compat.lostcities;

import com.bawnorton.lost_beats.compat.lostcities.building.BuildingManager;
import com.bawnorton.lost_beats.compat.lostcities.city_style.CityStyleManager;
import com.bawnorton.lost_beats.compat.lostcities.multi_building.MultiBuildingManager;

import net.minecraftforge.common.MinecraftForge;

public class LostCitiesCompat {
    private final BuildingManager BUILDING_MANAGER = new BuildingManager();
    private final MultiBuildingManager MULTI_BUILDING_MANAGER = new MultiBuildingManager();
    private final CityStyleManager CITY_STYLE_MANAGER = new CityStyleManager();

    /**
     * Until this runs, the three managers exist but receive no events.
     */
    public void init() {
        MinecraftForge.EVENT_BUS.register(BUILDING_MANAGER);
        MinecraftForge.EVENT_BUS.register(MULTI_BUILDING_MANAGER);
        MinecraftForge.EVENT_BUS.register(CITY_STYLE_MANAGER);
    }

    public BuildingManager getBuildingManager() {
        return BUILDING_MANAGER;
    }

    public MultiBuildingManager getMultiBuildingManager() {
        return MULTI_BUILDING_MANAGER;
    }

    public CityStyleManager getCityStyleManager() {
        return CITY_STYLE_MANAGER;
    }
}
