// Stand-in for Minecraft: the sound events of every assets/<namespace>/sounds.json and their sound files
// (assets/<namespace>/sounds/<path>.wav).
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.resources.ResourceLocation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public class SoundManager {
    private final Path assetsDir;
    private final Map<ResourceLocation, WeighedSoundEvents> soundEvents = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));

    public SoundManager(Path assetsDir) {
        this.assetsDir = assetsDir;
        if (!Files.isDirectory(assetsDir)) {
            return;
        }
        try (Stream<Path> namespaces = Files.list(assetsDir)) {
            for (Path soundsJson : namespaces.map(dir -> dir.resolve("sounds.json")).filter(Files::exists).toList()) {
                String namespace = soundsJson.getParent().getFileName().toString();
                Map<String, JsonElement> events = JsonParser.parseString(Files.readString(soundsJson)).getAsJsonObject().asMap();
                events.forEach((name, event) -> {
                    List<Weighted<Sound>> sounds = new ArrayList<>();
                    for (JsonElement sound : event.getAsJsonObject().getAsJsonArray("sounds")) {
                        // Weight, volume, pitch and event-type entries are not read, unlike
                        // Minecraft, which honours them when it picks a sound.
                        String id = sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString();
                        sounds.add(new Sound(new ResourceLocation(id)));
                    }
                    soundEvents.put(new ResourceLocation(namespace, name), new WeighedSoundEvents(sounds));
                });
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Collection<ResourceLocation> m_120354_() {
        return soundEvents.keySet();
    }

    public WeighedSoundEvents m_120384_(ResourceLocation id) {
        return soundEvents.get(id);
    }

    public InputStream openSound(ResourceLocation location) throws IOException {
        // Opens <path>.wav here, where Minecraft's sound files are .ogg.
        Path file = assetsDir.resolve(location.m_135827_()).resolve("sounds").resolve(location.getPath() + ".wav");
        return new BufferedInputStream(Files.newInputStream(file));
    }
}
