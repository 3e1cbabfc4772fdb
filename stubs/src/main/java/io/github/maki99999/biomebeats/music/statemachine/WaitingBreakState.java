// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the break between two tracks; the next one starts after
// the general config's break time.
package io.github.maki99999.biomebeats.music.statemachine;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.music.MusicTrack;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WaitingBreakState implements PlayerState {
    private final ScheduledFuture<?> breakEnd;

    public WaitingBreakState(JavaStreamPlayer player, ScheduledExecutorService executor, MusicTrack nextTrack) {
        breakEnd = executor.schedule(() -> player.play(nextTrack), Constants.CONFIG_IO.getGeneralConfig().getBreakTime(), TimeUnit.SECONDS);
    }

    @Override
    public void leave() {
        breakEnd.cancel(false);
    }
}
