// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a condition's met state, priority or flags changed.
package io.github.maki99999.biomebeats.event;

import io.github.maki99999.biomebeats.condition.Condition;

public record ConditionChangeEvent(Condition condition) {
}
