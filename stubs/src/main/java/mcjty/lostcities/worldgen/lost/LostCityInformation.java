// Stand-in for Lost Cities (mcjty.lostcities): the city of a level, read from <gameDir>/lostcities/{assets,city}.json.
package mcjty.lostcities.worldgen.lost;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.api.ILostCityCityStyle;
import mcjty.lostcities.api.ILostCityInformation;
import mcjty.lostcities.api.ILostCityMultiBuilding;
import mcjty.lostcities.setup.CustomRegistries;
import mcjty.lostcities.worldgen.lost.cityassets.Building;
import mcjty.lostcities.worldgen.lost.cityassets.CityStyle;
import mcjty.lostcities.worldgen.lost.cityassets.MultiBuilding;
import mcjty.lostcities.worldgen.lost.cityassets.RegistryAssetRegistry;

import net.minecraft.resources.ResourceLocation;

public class LostCityInformation implements ILostCityInformation {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ResourceLocation.class, (JsonDeserializer<ResourceLocation>) (json, type, context) -> new ResourceLocation(json.getAsString()))
            .create();

    private final RegistryAssetRegistry<ILostCityBuilding> buildings = new RegistryAssetRegistry<>(CustomRegistries.BUILDING_REGISTRY_KEY);
    private final RegistryAssetRegistry<ILostCityMultiBuilding> multiBuildings = new RegistryAssetRegistry<>(CustomRegistries.MULTIBUILDINGS_REGISTRY_KEY);
    private final RegistryAssetRegistry<ILostCityCityStyle> cityStyles = new RegistryAssetRegistry<>(CustomRegistries.CITYSTYLES_REGISTRY_KEY);
    private final Map<List<Integer>, BuildingInfo> chunks = new HashMap<>();

    private record Assets(List<Building> buildings, List<MultiBuilding> multiBuildings, List<CityStyle> cityStyles) {
    }

    private record Chunk(int x, int z, boolean city, ResourceLocation cityStyle, ResourceLocation building,
                         String buildingType, ResourceLocation multiBuilding, int bottom, int top) {
    }

    public LostCityInformation(Path dir) {
        Assets assets = read(dir.resolve("assets.json"), Assets.class, new Assets(List.of(), List.of(), List.of()));
        assets.buildings().forEach(buildings::register);
        assets.multiBuildings().forEach(multiBuildings::register);
        assets.cityStyles().forEach(cityStyles::register);
        for (Chunk chunk : read(dir.resolve("city.json"), Chunk[].class, new Chunk[0])) {
            ILostChunkInfo.MultiBuildingInfo multiBuildingInfo = chunk.multiBuilding() == null ? null : new ILostChunkInfo.MultiBuildingInfo(chunk.multiBuilding());
            chunks.put(List.of(chunk.x(), chunk.z()), new BuildingInfo(chunk.city(), (CityStyle) cityStyles.get(chunk.cityStyle()),
                    chunk.building(), chunk.buildingType(), multiBuildingInfo, chunk.bottom(), chunk.top()));
        }
    }

    public static <T> T read(Path file, Class<T> type, T missing) {
        // A missing file gives the default passed in, so a game directory without these files
        // yields no assets and no city chunks.
        if (!Files.exists(file)) return missing;
        try (Reader reader = Files.newBufferedReader(file)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public ILostChunkInfo getChunkInfo(int chunkX, int chunkZ) {
        // A chunk not listed in city.json gives OPEN_LAND, while Lost Cities computes the info for
        // any chunk of its level.
        return chunks.getOrDefault(List.of(chunkX, chunkZ), BuildingInfo.OPEN_LAND);
    }

    @Override
    public RegistryAssetRegistry<ILostCityBuilding> getBuildings() {
        return buildings;
    }

    @Override
    public RegistryAssetRegistry<ILostCityMultiBuilding> getMultiBuildings() {
        return multiBuildings;
    }

    @Override
    public RegistryAssetRegistry<ILostCityCityStyle> getCityStyles() {
        return cityStyles;
    }
}
