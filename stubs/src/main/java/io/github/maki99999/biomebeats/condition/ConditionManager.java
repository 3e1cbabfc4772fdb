// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): holds the conditions, hands the active ones to the music
// on every change and copies priorities to and from the config.
package io.github.maki99999.biomebeats.condition;

import io.github.maki99999.biomebeats.config.ConditionConfig;
import io.github.maki99999.biomebeats.config.ConfigChangeListener;
import io.github.maki99999.biomebeats.config.MainConfig;
import io.github.maki99999.biomebeats.event.ConditionChangeEvent;
import io.github.maki99999.biomebeats.music.ConditionMusicManager;
import io.github.maki99999.biomebeats.util.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConditionManager implements ConfigChangeListener {
    private static final Map<ConditionType, Collection<Condition>> CONDITIONS_BY_TYPE = new LinkedHashMap<>();
    private final ConditionMusicManager conditionMusicManager;

    public ConditionManager(ConditionMusicManager conditionMusicManager) {
        this.conditionMusicManager = conditionMusicManager;
        EventBus.subscribe(ConditionChangeEvent.class, this::onConditionChange);
    }

    public static Condition getCondition(String id) {
        return CONDITIONS_BY_TYPE.values().stream().flatMap(Collection::stream).filter(c -> c.getId().equals(id)).findFirst().orElse(null);
    }

    public void addCondition(Condition condition) {
        Collection<Condition> conditions = CONDITIONS_BY_TYPE.computeIfAbsent(condition.getType(), type -> new ArrayList<>());
        conditions.removeIf(c -> c.getId().equals(condition.getId()));
        conditions.add(condition);
    }

    public Collection<Condition> getAllConditions() {
        return CONDITIONS_BY_TYPE.values().stream().flatMap(Collection::stream).toList();
    }

    public Collection<Condition> getActiveConditions() {
        return getAllConditions().stream().filter(Condition::isConditionMet).toList();
    }

    public Collection<Condition> getConditionsByType(ConditionType type) {
        return CONDITIONS_BY_TYPE.getOrDefault(type, List.of());
    }

    private void onConditionChange(ConditionChangeEvent event) {
        if (!(event.condition() instanceof CombinedCondition)) {
            getConditionsByType(ConditionType.COMBINED).forEach(c -> ((CombinedCondition) c).update());
        }
        conditionMusicManager.onActiveConditionsChanged(getActiveConditions());
    }

    @Override
    public void beforeConfigChange(MainConfig config) {
        for (Condition condition : getAllConditions()) {
            ConditionConfig conditionConfig = config.getConditionConfigById().computeIfAbsent(condition.getId(), id -> new ConditionConfig());
            conditionConfig.setPriority(condition.getPriority());
        }
    }

    @Override
    public void afterConfigChange(MainConfig config) {
        config.getCombinedConditions().forEach((name, ids) -> addCondition(new CombinedCondition("combined:" + name, name, ids)));
        for (Condition condition : getAllConditions()) {
            ConditionConfig conditionConfig = config.getConditionConfigById().get(condition.getId());
            if (conditionConfig != null) {
                condition.setPriority(conditionConfig.getPriority());
            }
        }
    }
}
