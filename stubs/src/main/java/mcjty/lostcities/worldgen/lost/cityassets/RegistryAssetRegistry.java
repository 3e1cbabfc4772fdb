// Stand-in for Lost Cities (mcjty.lostcities): the loaded assets of one registry.
package mcjty.lostcities.worldgen.lost.cityassets;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mcjty.lostcities.api.ILostCityAsset;
import mcjty.lostcities.api.ILostCityAssetRegistry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAssetRegistry<T extends ILostCityAsset> implements ILostCityAssetRegistry<T> {
    private final Map<ResourceLocation, T> assets;
    private final ResourceKey<Registry<T>> registryKey;

    public RegistryAssetRegistry(ResourceKey<Registry<T>> registryKey) {
        this.assets = new ConcurrentHashMap<>();
        this.registryKey = registryKey;
    }

    public void register(T asset) {
        assets.putIfAbsent(asset.getId(), asset);
    }

    public T get(ResourceLocation id) {
        // Only assets passed to register are found, and registryKey is never read, unlike Lost
        // Cities, which looks them up in the game registry.
        return id == null ? null : assets.get(id);
    }

    @Override
    public Iterable<T> getIterable() {
        return assets.values();
    }
}
