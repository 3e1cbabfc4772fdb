// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a music track read from a sound file of the game.
package io.github.maki99999.biomebeats.music;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLocationMusicTrack extends MusicTrack {
    private final ResourceLocation location;

    public ResourceLocationMusicTrack(ResourceLocation location) {
        super(location.toString(), location.getPath().substring(location.getPath().lastIndexOf('/') + 1));
        this.location = location;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return Minecraft.m_91087_().m_91106_().openSound(location);
    }
}
