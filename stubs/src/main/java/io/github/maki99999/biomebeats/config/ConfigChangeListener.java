// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): told before the config is written and after it is read.
package io.github.maki99999.biomebeats.config;

public interface ConfigChangeListener {
    void beforeConfigChange(MainConfig config);

    void afterConfigChange(MainConfig config);
}
