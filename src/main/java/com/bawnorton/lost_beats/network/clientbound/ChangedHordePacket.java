/*
 * Tells the client whether a horde is active, as a single boolean written by encode and read back
 * by decode. handle forwards it to ClientNetworking only when running on the client.
 */
package com.bawnorton.lost_beats.network.clientbound;

import com.bawnorton.lost_beats.client.networking.ClientNetworking;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public record ChangedHordePacket(boolean hordeActive) {
	public static ChangedHordePacket decode(FriendlyByteBuf buf) {
		return new ChangedHordePacket(buf.readBoolean());
	}

	public void encode(FriendlyByteBuf buf) {
		buf.writeBoolean(hordeActive);
	}

	public static void handle(ChangedHordePacket packet) {
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientNetworking.handleChangedHordePacket(packet));
	}
}
