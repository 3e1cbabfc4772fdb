// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the player plays (or has paused) a track.
package io.github.maki99999.biomebeats.music.statemachine;

import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream.StreamPlayer;
import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream.StreamPlayerException;
import io.github.maki99999.biomebeats.music.MusicTrack;

import java.io.IOException;

public class PlayingState implements PlayerState {
    private final StreamPlayer player;

    public PlayingState(StreamPlayer player, MusicTrack track) throws IOException, StreamPlayerException {
        this.player = player;
        player.open(track.getInputStream());
        player.play();
    }

    @Override
    public void leave() {
        player.reset();
    }
}
