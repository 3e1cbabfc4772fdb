// Stand-in for Forge: where a packet goes.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) {
        // The player is read from the supplier right away here, while Forge keeps the supplier and
        // reads it only when a packet is sent.
        return new PacketTarget(target.get());
    }

    public record PacketTarget(Object target) {
    }
}
