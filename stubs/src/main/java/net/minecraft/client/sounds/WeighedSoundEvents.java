// Stand-in for Minecraft: the sounds of one sound event.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.util.RandomSource;

import java.util.List;

public class WeighedSoundEvents implements Weighted<Sound> {
    private final List<Weighted<Sound>> list;

    public WeighedSoundEvents(List<Weighted<Sound>> list) {
        this.list = list;
    }

    public List<Weighted<Sound>> getSounds() {
        return list;
    }

    @Override
    public Sound m_213718_(RandomSource random) {
        // Each entry is equally likely here, unlike Minecraft, which picks by weight.
        return list.get(random.nextInt(list.size())).m_213718_(random);
    }
}
