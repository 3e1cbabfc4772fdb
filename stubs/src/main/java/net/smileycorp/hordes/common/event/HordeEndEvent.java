// Stand-in for Hordes (net.smileycorp.hordes): posted when a horde ends for a player.
package net.smileycorp.hordes.common.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class HordeEndEvent extends Event {
    private final ServerPlayer player;

    public HordeEndEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
