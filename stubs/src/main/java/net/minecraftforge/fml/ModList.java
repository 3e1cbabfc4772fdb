// Stand-in for Forge: the mods on the class path, read from every META-INF/mods.toml.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModList {
    /**
     * Lines are matched by this pattern rather than parsed as TOML, as Forge does, so only
     * double-quoted modId and config values at a line's start count.
     */
    private static final Pattern ENTRY = Pattern.compile("^\\s*(modId|config)\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static ModList instance;

    /**
     * One mods.toml: where it lies, the mods it declares and the mixin configs it names.
     */
    public record ModFile(URL location, List<String> modIds, List<String> mixinConfigs) {
    }

    private final List<ModFile> files = new ArrayList<>();

    private ModList() {
        try {
            for (URL url : Collections.list(ModList.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    ModFile file = new ModFile(url, new ArrayList<>(), new ArrayList<>());
                    Matcher matcher = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) {
                        (matcher.group(1).equals("modId") ? file.modIds : file.mixinConfigs).add(matcher.group(2));
                    }
                    files.add(file);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read mods.toml", e);
        }
    }

    public static synchronized ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    public List<ModFile> getModFiles() {
        return files;
    }

    public List<String> getModIds() {
        return files.stream().flatMap(file -> file.modIds.stream()).toList();
    }

    public boolean isLoaded(String modId) {
        return getModIds().contains(modId);
    }
}
