// Stand-in for Lost Cities (mcjty.lostcities): the keys of its asset registries.
package mcjty.lostcities.setup;

import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.api.ILostCityCityStyle;
import mcjty.lostcities.api.ILostCityMultiBuilding;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CustomRegistries {
    public static final ResourceKey<Registry<ILostCityBuilding>> BUILDING_REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("lostcities", "buildings"));
    public static final ResourceKey<Registry<ILostCityMultiBuilding>> MULTIBUILDINGS_REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("lostcities", "multibuildings"));
    public static final ResourceKey<Registry<ILostCityCityStyle>> CITYSTYLES_REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("lostcities", "citystyles"));
}
