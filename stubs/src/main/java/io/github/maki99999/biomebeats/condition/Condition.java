// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a condition music can be given to; changes are published.
package io.github.maki99999.biomebeats.condition;

import io.github.maki99999.biomebeats.event.ConditionChangeEvent;
import io.github.maki99999.biomebeats.util.EventBus;

public class Condition {
    private final String id;
    private final ConditionType type;
    private final String name;
    private int priority;
    private boolean conditionMet;

    public Condition(String id, ConditionType type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public ConditionType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        if (this.priority != priority) {
            this.priority = priority;
            EventBus.publish(new ConditionChangeEvent(this));
        }
    }

    public boolean isConditionMet() {
        return conditionMet;
    }

    public void setConditionMet(boolean conditionMet) {
        if (this.conditionMet != conditionMet) {
            this.conditionMet = conditionMet;
            EventBus.publish(new ConditionChangeEvent(this));
        }
    }
}
