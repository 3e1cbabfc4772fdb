// Stand-in for Lost Cities (mcjty.lostcities): a building, as listed in lostcities/assets.json.
package mcjty.lostcities.worldgen.lost.cityassets;

import mcjty.lostcities.api.ILostCityBuilding;

import net.minecraft.resources.ResourceLocation;

public record Building(ResourceLocation id, String name) implements ILostCityBuilding {
    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
