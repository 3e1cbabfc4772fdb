// Stand-in for Lost Souls (mcjty.lostsouls): the haunted chunks, read from <gameDir>/lostsouls/haunted.json.
package mcjty.lostsouls.data;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcjty.lostcities.api.ILostCityInformation;
import mcjty.lostcities.worldgen.lost.LostCityInformation;

import net.minecraft.world.level.Level;

public class LostSoulData {
    private static final LostChunkData NOT_HAUNTED = new LostChunkData(false, 0, 0);
    private static Map<List<Integer>, LostChunkData> chunks = Map.of();

    private record HauntedChunk(int x, int z, int totalMobs, int killed) {
    }

    public static void load(Path file) {
        Map<List<Integer>, LostChunkData> loaded = new HashMap<>();
        for (HauntedChunk chunk : LostCityInformation.read(file, HauntedChunk[].class, new HauntedChunk[0])) {
            loaded.put(List.of(chunk.x(), chunk.z()), new LostChunkData(true, chunk.totalMobs(), chunk.killed()));
        }
        chunks = loaded;
    }

    public static LostChunkData getSoulData(Level level, int chunkX, int chunkZ, ILostCityInformation info) {
        // Ignores level and info and keys only by chunk coordinates, unlike Lost Souls, which
        // keeps haunting per level.
        return chunks.getOrDefault(List.of(chunkX, chunkZ), NOT_HAUNTED);
    }
}
