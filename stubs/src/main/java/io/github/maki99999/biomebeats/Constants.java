// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): its single instances.
package io.github.maki99999.biomebeats;

import io.github.maki99999.biomebeats.condition.ConditionManager;
import io.github.maki99999.biomebeats.config.ConfigIO;
import io.github.maki99999.biomebeats.music.ConditionMusicManager;
import io.github.maki99999.biomebeats.music.MusicManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final Logger LOG = LoggerFactory.getLogger("biomebeats");
    public static final ConfigIO CONFIG_IO = new ConfigIO();
    public static final MusicManager MUSIC_MANAGER = new MusicManager();
    public static final ConditionMusicManager CONDITION_MUSIC_MANAGER = new ConditionMusicManager(MUSIC_MANAGER);
    public static final ConditionManager CONDITION_MANAGER = new ConditionManager(CONDITION_MUSIC_MANAGER);
}
