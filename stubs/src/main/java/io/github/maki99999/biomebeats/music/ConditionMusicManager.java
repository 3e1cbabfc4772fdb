// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the music tracks of each condition (from the config) and
// the choice of the current tracks from the active conditions of the highest priority.
package io.github.maki99999.biomebeats.music;

import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.config.ConfigChangeListener;
import io.github.maki99999.biomebeats.config.MainConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ConditionMusicManager implements ConfigChangeListener {
    private final MusicManager musicManager;
    private Map<String, List<String>> musicTrackIdsByConditionId = Map.of();

    public ConditionMusicManager(MusicManager musicManager) {
        this.musicManager = musicManager;
    }

    public Collection<MusicTrack> getMusicTracksForCondition(String conditionId) {
        List<String> ids = musicTrackIdsByConditionId.getOrDefault(conditionId, List.of());
        return musicManager.getMusicTracks().stream().filter(track -> ids.contains(track.getId())).distinct().toList();
    }

    public int getHighestPriorityOfConditionsWithMusicTracks(Collection<Condition> conditions) {
        return conditions.stream()
                .filter(c -> !getMusicTracksForCondition(c.getId()).isEmpty())
                .mapToInt(Condition::getPriority)
                .max().orElse(Integer.MIN_VALUE);
    }

    public void onActiveConditionsChanged(Collection<Condition> activeConditions) {
        int priority = getHighestPriorityOfConditionsWithMusicTracks(activeConditions);
        musicManager.setCurrentMusicTracks(activeConditions.stream()
                .filter(c -> c.getPriority() == priority)
                .flatMap(c -> getMusicTracksForCondition(c.getId()).stream())
                .collect(Collectors.toSet()));
    }

    @Override
    public void beforeConfigChange(MainConfig config) {
    }

    @Override
    public void afterConfigChange(MainConfig config) {
        musicTrackIdsByConditionId = config.getMusicTrackIdsByConditionId();
    }
}
