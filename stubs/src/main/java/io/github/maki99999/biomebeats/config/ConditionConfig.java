// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the stored settings of one condition.
package io.github.maki99999.biomebeats.config;

public class ConditionConfig {
    private int priority;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
