// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a state of the music player.
package io.github.maki99999.biomebeats.music.statemachine;

public interface PlayerState {
    default void leave() {
    }
}
