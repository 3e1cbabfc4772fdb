/*
 * Records whether a horde is running from horde start and end events, and sends each change as a
 * packet to the player named by the event. It also passes a given state to registered callbacks.
 */
package com.bawnorton.lost_beats.compat.hordes.horde;

import com.bawnorton.lost_beats.network.Networking;
import com.bawnorton.lost_beats.network.clientbound.ChangedHordePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.smileycorp.hordes.common.event.HordeEndEvent;
import net.smileycorp.hordes.common.event.HordeStartEvent;

public class HordeManager {
    private final List<HordeChangeListener> changeListeners = new ArrayList<>();
    /**
     * Starts false. Only the two event handlers change it, and a new listener is told this value.
     */
    private boolean hordeActive;

    @SubscribeEvent
    public void onHordeStart(HordeStartEvent event) {
        hordeActive = true;
        Networking.sendPacketToPlayer(event.getPlayer(), new ChangedHordePacket(true));
    }

    @SubscribeEvent
    public void onHordeEnd(HordeEndEvent event) {
        hordeActive = false;
        Networking.sendPacketToPlayer(event.getPlayer(), new ChangedHordePacket(false));
    }

    /**
     * Uses the argument, not the stored field, so callers decide what listeners hear.
     */
    public void notifyListeners(boolean hordeActive) {
        for (HordeChangeListener listener : changeListeners) {
            listener.onHordeChange(hordeActive);
        }
    }

    public void addChangeListener(HordeChangeListener listener) {
        changeListeners.add(listener);
        // A new listener is called at once with the stored state. The list keeps duplicates, so a
        // listener added twice hears each later notification twice.
        listener.onHordeChange(hordeActive);
    }
}
