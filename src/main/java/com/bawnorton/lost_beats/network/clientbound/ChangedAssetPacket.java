/*
 * Tells the client which asset of a given type is now current, or that none is. Because the asset
 * may be null, encode writes a boolean presence flag before it. decode reads that flag to choose
 * between reading a location and using null. handle then dispatches by type to a ClientNetworking
 * change handler, on the client only.
 */
package com.bawnorton.lost_beats.network.clientbound;

import com.bawnorton.lost_beats.client.networking.ClientNetworking;
import com.bawnorton.lost_beats.compat.lostcities.AssetType;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

public record ChangedAssetPacket(AssetType type, @Nullable ResourceLocation currentAsset) {
	public static ChangedAssetPacket decode(FriendlyByteBuf buf) {
		AssetType assetType = buf.m_130066_(AssetType.class);
		// For example, a flag of true means a location follows, while false yields a packet whose
		// currentAsset is null.
		if(buf.readBoolean()) {
			return new ChangedAssetPacket(assetType, buf.m_130281_());
		} else {
			return new ChangedAssetPacket(assetType, null);
		}
	}

	public void encode(FriendlyByteBuf buf) {
		buf.m_130068_(type);
		// presence flag for the nullable asset
		if(currentAsset == null) {
			buf.writeBoolean(false);
		} else {
			buf.writeBoolean(true);
			buf.m_130085_(currentAsset);
		}
	}

	public static void handle(ChangedAssetPacket packet) {
		// Each of the four asset types maps to its own change handler; on a server the lambda is
		// not run.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
			switch (packet.type()) {
				case BUILDING -> ClientNetworking.handleChangedBuildingPacket(packet);
				case CITY_STYLE -> ClientNetworking.handleChangedCityStyle(packet);
				case MULTI_BUILDING -> ClientNetworking.handleChangedMultiBuildingPacket(packet);
				case HAUNTABLE -> ClientNetworking.handleChangedHauntedBuilding(packet);
			}
		});
	}

	@Override
	@Nullable
	public ResourceLocation currentAsset() {
		return currentAsset;
	}
}
