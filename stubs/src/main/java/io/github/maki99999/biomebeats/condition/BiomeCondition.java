// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): met while the player is in one biome.
package io.github.maki99999.biomebeats.condition;

import net.minecraft.resources.ResourceLocation;

public class BiomeCondition extends Condition {
    private final ResourceLocation biome;

    public BiomeCondition(ResourceLocation biome) {
        super("biome:" + biome, ConditionType.BIOME, biome.toString());
        this.biome = biome;
    }

    public void update(ResourceLocation currentBiome) {
        setConditionMet(biome.equals(currentBiome));
    }
}
