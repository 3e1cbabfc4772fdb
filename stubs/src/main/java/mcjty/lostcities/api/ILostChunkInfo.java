// Stand-in for Lost Cities (mcjty.lostcities): what the city holds in one chunk.
package mcjty.lostcities.api;

import net.minecraft.resources.ResourceLocation;

public interface ILostChunkInfo {
    boolean isCity();

    ResourceLocation getBuildingId();

    String getBuildingType();

    MultiBuildingInfo getMultiBuildingInfo();

    record MultiBuildingInfo(ResourceLocation buildingType) {
    }
}
