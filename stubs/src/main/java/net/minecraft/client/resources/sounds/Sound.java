// Stand-in for Minecraft: one sound file of a sound event.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Carries only a location, unlike Minecraft's sound, which also has volume, pitch and weight.
 */
public class Sound implements Weighted<Sound> {
    private final ResourceLocation location;

    public Sound(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation m_119787_() {
        return location;
    }

    @Override
    public Sound m_213718_(RandomSource random) {
        return this;
    }
}
