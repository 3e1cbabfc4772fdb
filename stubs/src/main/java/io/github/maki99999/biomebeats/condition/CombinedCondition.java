// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): met while all of its conditions are.
package io.github.maki99999.biomebeats.condition;

import java.util.Collection;

public class CombinedCondition extends Condition {
    private final Collection<String> conditionIds;

    public CombinedCondition(String id, String name, Collection<String> conditionIds) {
        super(id, ConditionType.COMBINED, name);
        this.conditionIds = conditionIds;
    }

    public Collection<String> getConditionIds() {
        return conditionIds;
    }

    public void update() {
        setConditionMet(conditionIds.stream().map(ConditionManager::getCondition).allMatch(c -> c != null && c.isConditionMet()));
    }
}
