// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the player plays nothing.
package io.github.maki99999.biomebeats.music.statemachine;

public class StoppedState implements PlayerState {
}
