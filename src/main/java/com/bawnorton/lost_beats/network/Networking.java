/*
 * Sets up one Forge network channel and registers three message types on it. Each type gets an
 * encoder, a decoder and a handler that moves the packet's handling onto the main thread and marks
 * it handled. Message ids come from registration order, so both sides must run init with the same
 * order. Packets then go either to the server or to one chosen player.
 */
package com.bawnorton.lost_beats.network;

import com.bawnorton.lost_beats.LostBeats;
import com.bawnorton.lost_beats.network.clientbound.AssetListPacket;
import com.bawnorton.lost_beats.network.clientbound.ChangedAssetPacket;
import com.bawnorton.lost_beats.network.clientbound.ChangedHordePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class Networking {
	private static final String PROTOCOL_VERSION = "1.0";
	private static final ResourceLocation ID = LostBeats.rl("main");
	/**
	 * A peer is accepted only when its version string equals "1.0" exactly, on both the client
	 * check and the server check.
	 */
	private static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
			ID, () -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals
	);

	public static void init() {
		// Starting at -1 makes each pre-increment hand out ids 0, 1 and 2 in call order;
		// reordering these registrations changes the ids on the wire.
		int index = -1;

		INSTANCE.registerMessage(++index, ChangedAssetPacket.class, ChangedAssetPacket::encode, ChangedAssetPacket::decode, (packet, ctx) -> {
			// enqueueWork runs handle later on the main thread instead of the network thread, and
			// setPacketHandled tells Forge the packet was consumed.
			ctx.get().enqueueWork(() -> ChangedAssetPacket.handle(packet));
			ctx.get().setPacketHandled(true);
		});
		INSTANCE.registerMessage(++index, AssetListPacket.class, AssetListPacket::encode, AssetListPacket::decode, (packet, ctx) -> {
			ctx.get().enqueueWork(() -> AssetListPacket.handle(packet));
			ctx.get().setPacketHandled(true);
		});
		INSTANCE.registerMessage(++index, ChangedHordePacket.class, ChangedHordePacket::encode, ChangedHordePacket::decode, (packet, ctx) -> {
			ctx.get().enqueueWork(() -> ChangedHordePacket.handle(packet));
			ctx.get().setPacketHandled(true);
		});
	}

	public static <T> void sendPacket(T packet) {
		INSTANCE.sendToServer(packet);
	}

	public static <T> void sendPacketToPlayer(ServerPlayer player, T packet) {
		// The supplier targets exactly this one player's connection.
		INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
	}
}
