// Stand-in for Lost Cities (mcjty.lostcities): a multi-building, as listed in lostcities/assets.json.
package mcjty.lostcities.worldgen.lost.cityassets;

import mcjty.lostcities.api.ILostCityMultiBuilding;

import net.minecraft.resources.ResourceLocation;

public record MultiBuilding(ResourceLocation id, String name) implements ILostCityMultiBuilding {
    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
