/*
 * Holds a single horde manager and puts it on the Forge event bus, so its subscribed methods
 * receive horde start and end events.
 */
package com.bawnorton.lost_beats.compat.hordes;

import com.bawnorton.lost_beats.compat.hordes.horde.HordeManager;

import net.minecraftforge.common.MinecraftForge;

public class HordesCompat {
    private final HordeManager HORDE_MANAGER = new HordeManager();

    public void init() {
        MinecraftForge.EVENT_BUS.register(HORDE_MANAGER);
    }

    public HordeManager getHordeManager() {
        return HORDE_MANAGER;
    }
}
