/*
 * Carries an asset type and a list of serialisable assets from server to client. encode writes the
 * type and then the list, each element through its own encode, and decode reads them back in the
 * same order. On the client, handle routes the packet by type to one of four ClientNetworking list
 * handlers.
 */
package com.bawnorton.lost_beats.network.clientbound;

import com.bawnorton.lost_beats.client.networking.ClientNetworking;
import com.bawnorton.lost_beats.compat.lostcities.AssetType;
import com.bawnorton.lost_beats.compat.lostcities.SerialisableAsset;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public record AssetListPacket(AssetType type, List<SerialisableAsset> assets) {
	public static AssetListPacket decode(FriendlyByteBuf buf) {
		// The type must be read before the list, matching encode's write order.
		AssetType type = buf.m_130066_(AssetType.class);
		return new AssetListPacket(type, buf.m_236845_(SerialisableAsset::decode));
	}

	public void encode(FriendlyByteBuf buf) {
		buf.m_130068_(type);
		buf.m_236828_(assets, (cBuf, asset) -> asset.encode(cBuf));
	}

	public static void handle(AssetListPacket packet) {
		// The inner lambda runs only on the client dist, so on a server nothing happens.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
			switch (packet.type()) {
				case BUILDING -> ClientNetworking.handleBuildingListPacket(packet);
				case CITY_STYLE -> ClientNetworking.handleCityStyleListPacket(packet);
				case MULTI_BUILDING -> ClientNetworking.handleMultiBuildingListPacket(packet);
				case HAUNTABLE -> ClientNetworking.handleHauntedBuildingListPacket(packet);
			}
		});
	}
}
