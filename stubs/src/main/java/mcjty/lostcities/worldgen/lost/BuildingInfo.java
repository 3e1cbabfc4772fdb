// Stand-in for Lost Cities (mcjty.lostcities): one chunk of the layout in lostcities/city.json.
package mcjty.lostcities.worldgen.lost;

import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.worldgen.lost.cityassets.CityStyle;

import net.minecraft.resources.ResourceLocation;

/**
 * The values here are fixed and read from city.json, whereas Lost Cities derives each chunk's
 * building info during world generation.
 */
public record BuildingInfo(boolean city, CityStyle cityStyle, ResourceLocation buildingId, String buildingType,
                           MultiBuildingInfo multiBuildingInfo, int bottomHeight, int maxHeight) implements ILostChunkInfo {
    public static final BuildingInfo OPEN_LAND = new BuildingInfo(false, null, null, null, null, -1, -1);

    @Override
    public boolean isCity() {
        return city;
    }

    public CityStyle getCityStyle() {
        return cityStyle;
    }

    @Override
    public ResourceLocation getBuildingId() {
        return buildingId;
    }

    @Override
    public String getBuildingType() {
        return buildingType;
    }

    @Override
    public MultiBuildingInfo getMultiBuildingInfo() {
        return multiBuildingInfo;
    }

    public int getBuildingBottomHeight() {
        return bottomHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
