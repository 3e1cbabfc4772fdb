// Stand-in for Lost Souls (mcjty.lostsouls): its config, read from <gameDir>/lostsouls/config.json.
package mcjty.lostsouls.setup;

import java.nio.file.Path;
import java.util.Set;

import mcjty.lostcities.worldgen.lost.LostCityInformation;

public class Config {
    private static Set<String> excludedBuildings = Set.of();

    private record ConfigFile(Set<String> excludedBuildings) {
    }

    public static void load(Path file) {
        excludedBuildings = LostCityInformation.read(file, ConfigFile.class, new ConfigFile(Set.of())).excludedBuildings();
    }

    public static Set<String> getExcludedBuildings() {
        return excludedBuildings;
    }
}
