// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the whole config file: general settings, each condition's
// settings, the music track ids of each condition id and the combined conditions (name to condition ids).
package io.github.maki99999.biomebeats.config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainConfig {
    private GeneralConfig generalConfig = new GeneralConfig();
    private Map<String, ConditionConfig> conditionConfigById = new LinkedHashMap<>();
    private Map<String, List<String>> musicTrackIdsByConditionId = new LinkedHashMap<>();
    private Map<String, List<String>> combinedConditions = new LinkedHashMap<>();

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public void setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
    }

    public Map<String, ConditionConfig> getConditionConfigById() {
        return conditionConfigById;
    }

    public void setConditionConfigById(Map<String, ConditionConfig> conditionConfigById) {
        this.conditionConfigById = conditionConfigById;
    }

    public Map<String, List<String>> getMusicTrackIdsByConditionId() {
        return musicTrackIdsByConditionId;
    }

    public void setMusicTrackIdsByConditionId(Map<String, List<String>> musicTrackIdsByConditionId) {
        this.musicTrackIdsByConditionId = musicTrackIdsByConditionId;
    }

    public Map<String, List<String>> getCombinedConditions() {
        return combinedConditions;
    }

    public void setCombinedConditions(Map<String, List<String>> combinedConditions) {
        this.combinedConditions = combinedConditions;
    }
}
