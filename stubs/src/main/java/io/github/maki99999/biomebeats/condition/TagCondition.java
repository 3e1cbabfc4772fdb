// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): met while the player's biome has one tag.
package io.github.maki99999.biomebeats.condition;

import net.minecraft.resources.ResourceLocation;

import java.util.Collection;

public class TagCondition extends Condition {
    private final ResourceLocation tag;

    public TagCondition(ResourceLocation tag) {
        super("tag:" + tag, ConditionType.TAG, "#" + tag);
        this.tag = tag;
    }

    public void update(Collection<ResourceLocation> currentTags) {
        setConditionMet(currentTags.contains(tag));
    }
}
