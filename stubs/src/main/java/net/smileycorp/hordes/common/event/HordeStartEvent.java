// Stand-in for Hordes (net.smileycorp.hordes): posted when a horde starts for a player.
package net.smileycorp.hordes.common.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class HordeStartEvent extends Event {
    private final ServerPlayer player;

    public HordeStartEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
