// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the kinds of condition, each a tab of the config screen.
package io.github.maki99999.biomebeats.condition;

import net.minecraft.network.chat.Component;

public enum ConditionType {
    BIOME(Component.m_237115_("menu.biomebeats.by_biome")),
    TAG(Component.m_237115_("menu.biomebeats.by_tag")),
    COMBINED(Component.m_237115_("menu.biomebeats.combined")),
    OTHER(Component.m_237115_("menu.biomebeats.other"));

    private final Component displayName;

    ConditionType(Component displayName) {
        this.displayName = displayName;
    }
}
