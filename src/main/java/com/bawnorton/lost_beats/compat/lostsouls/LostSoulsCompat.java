/*
 * Builds one HauntedBuildingManager at construction. init must run to register it on the Forge
 * event bus. The getter hands out that same instance.
 */
package com.bawnorton.lost_beats.compat.lostsouls;

import com.bawnorton.lost_beats.compat.lostsouls.haunted.HauntedBuildingManager;

import net.minecraftforge.common.MinecraftForge;

public class LostSoulsCompat {
    private final HauntedBuildingManager HAUNTED_BUILDING_MANAGER;

    public LostSoulsCompat() {
        HAUNTED_BUILDING_MANAGER = new HauntedBuildingManager();
    }

    public void init() {
        MinecraftForge.EVENT_BUS.register(HAUNTED_BUILDING_MANAGER);
    }

    public HauntedBuildingManager getHauntedBuildingManager() {
        return HAUNTED_BUILDING_MANAGER;
    }

}
