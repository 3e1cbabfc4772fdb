// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): reads and writes config/biomebeats.json with Jackson.
package io.github.maki99999.biomebeats.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import io.github.maki99999.biomebeats.Constants;
import net.minecraftforge.fml.loading.FMLPaths;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigIO {
    private final ObjectMapper objectMapper = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
    private final List<ConfigChangeListener> listeners = new ArrayList<>();
    private MainConfig config = new MainConfig();

    public void addListener(ConfigChangeListener listener) {
        listeners.add(listener);
    }

    public GeneralConfig getGeneralConfig() {
        return config.getGeneralConfig();
    }

    public void save() {
        listeners.forEach(listener -> listener.beforeConfigChange(config));
        try {
            Files.createDirectories(path().getParent());
            objectMapper.writeValue(path().toFile(), config);
        } catch (IOException e) {
            Constants.LOG.error("Cannot write the config", e);
        }
    }

    public void load() {
        if (Files.exists(path())) {
            try {
                config = objectMapper.readValue(path().toFile(), MainConfig.class);
            } catch (IOException e) {
                Constants.LOG.error("Cannot read the config", e);
            }
        }
        listeners.forEach(listener -> listener.afterConfigChange(config));
    }

    private static Path path() {
        return FMLPaths.CONFIGDIR.get().resolve("biomebeats.json");
    }
}
