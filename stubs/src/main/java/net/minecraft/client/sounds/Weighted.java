// Stand-in for Minecraft: something a sound can be drawn from.
package net.minecraft.client.sounds;

import net.minecraft.util.RandomSource;

public interface Weighted<T> {
    T m_213718_(RandomSource random);
}
