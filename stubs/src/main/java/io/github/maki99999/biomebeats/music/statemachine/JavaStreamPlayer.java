// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the music player, a state machine over the stream player
// whose every step runs on its own thread (mainExecutor).
package io.github.maki99999.biomebeats.music.statemachine;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.enums.Status;
import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream.StreamPlayer;
import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream.StreamPlayerException;
import io.github.maki99999.biomebeats.music.MusicTrack;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

public class JavaStreamPlayer {
    private final ExecutorService mainExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BiomeBeats player");
        thread.setDaemon(true);
        return thread;
    });
    private final StreamPlayer player = new StreamPlayer();
    private volatile PlayerState state = new StoppedState();

    public JavaStreamPlayer(Consumer<Status> statusListener) {
        player.addStreamPlayerListener(status -> {
            PlayerState eventState = state;
            mainExecutor.execute(() -> {
                if (state == eventState) {
                    statusListener.accept(status);
                }
            });
        });
    }

    public void execute(Runnable task) {
        mainExecutor.execute(task);
    }

    public void play(MusicTrack track) {
        state.leave();
        try {
            state = new PlayingState(player, track);
        } catch (IOException | StreamPlayerException e) {
            Constants.LOG.error("Cannot play {}", track.getId(), e);
            state = new StoppedState();
        }
    }

    public void playAfterBreak(MusicTrack track) {
        state.leave();
        state = new WaitingBreakState(this, (ScheduledExecutorService) mainExecutor, track);
    }

    public void stop() {
        state.leave();
        state = new StoppedState();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public boolean isPlaying() {
        return state instanceof PlayingState;
    }

    private StreamPlayer getPlayer() {
        return player;
    }
}
