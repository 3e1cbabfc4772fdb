// Stand-in for Lost Cities (mcjty.lostcities): a city style, as listed in lostcities/assets.json.
package mcjty.lostcities.worldgen.lost.cityassets;

import mcjty.lostcities.api.ILostCityCityStyle;

import net.minecraft.resources.ResourceLocation;

public record CityStyle(ResourceLocation id, String name) implements ILostCityCityStyle {
    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
