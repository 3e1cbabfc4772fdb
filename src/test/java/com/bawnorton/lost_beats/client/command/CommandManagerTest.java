/*
 * Exercises the /lostbeats duration, seek and skip commands in the shared game and checks their
 * chat replies. pauseAPlayingTrack restarts a horde, pauses its track and returns the track's
 * position and duration. The seek tests use these as a fixed starting point.
 */
package com.bawnorton.lost_beats.client.command;

import com.bawnorton.lost_beats.TestGame;

import org.junit.jupiter.api.Test;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.music.MusicTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandManagerTest {
    /**
     * Captures the position and duration seconds of a duration reply. A red error reply starts
     * with [CHAT:RED], so it never matches.
     */
    private static final Pattern POSITION = Pattern.compile("\\[CHAT] Current position: (\\d+)s / (\\d+)s");

    private static Matcher position(TestGame game) throws Exception {
        // Returns the first chat line of any kind, so a failure reply yields a matcher whose
        // matches() is false.
        return POSITION.matcher(game.runAndAwait("/lostbeats duration", line -> line.startsWith("[CHAT")));
    }

    /**
     * Starts a horde afresh, so its four-second battle track plays from its start, pauses it and sees it stand still;
     * returns its position and duration in seconds.
     */
    private static int[] pauseAPlayingTrack(TestGame game) throws Exception {
        // Up to ten attempts, because an attempt fails if nothing played or if the position still
        // moved.
        for (int attempt = 0; attempt < 10; attempt++) {
            game.run("/hordes end", "leave", "join", "/hordes start", "wait 0.2", "/lostbeats pause");
            Matcher before = position(game);
            game.run("wait 1.1");
            Matcher after = position(game);
            // The wait of 1.1 seconds is longer than one second, so a running track would show a
            // different whole-second position. Equal readings mean the track is really paused.
            if (before.matches() && after.matches() && before.group(1).equals(after.group(1))) {
                return new int[]{Integer.parseInt(after.group(1)), Integer.parseInt(after.group(2))};
            }
            // Resume before retrying so the next attempt does not start from a paused player.
            game.run("/lostbeats resume");
        }
        throw new AssertionError("No track played");
    }

    @Test
    void durationAndSeekAnswerForThePlayingTrackAndNothingPlayingAnswersRed() throws Exception {
        TestGame game = TestGame.get();
        int[] track = pauseAPlayingTrack(game);
        // Seeking is relative to the paused position: from 1s, seek 2 lands at 3s.
        int position = track[0] + 2;
        assertEquals("[CHAT] Seeked to %ds / %ds".formatted(position, track[1]), game.runAndAwait("/lostbeats seek 2", line -> line.contains("Seeked")));
        assertEquals("[CHAT] Current position: %ds / %ds".formatted(position, track[1]), game.runAndAwait("/lostbeats duration", line -> line.startsWith("[CHAT")));
        game.run("/lostbeats resume", "/hordes end", "leave", "wait 0.5");
        // With the horde ended and the player out of the world, nothing plays, so the reply is the
        // red error.
        assertEquals("[CHAT:RED] Player is not currently playing", game.runAndAwait("/lostbeats duration", line -> line.startsWith("[CHAT")));
        // Rejoin so later tests find the player in the world.
        game.run("join");
    }

    @Test
    void seekIsHeldWithinTheTrack() throws Exception {
        TestGame game = TestGame.get();
        int duration = pauseAPlayingTrack(game)[1];
        // Seeks beyond either end are clamped. -100 gives 0s, and 100 gives the full duration,
        // such as 4s / 4s for a four-second track.
        assertEquals("[CHAT] Seeked to 0s / %ds".formatted(duration), game.runAndAwait("/lostbeats seek -100", line -> line.contains("Seeked")));
        assertEquals("[CHAT] Seeked to %ds / %ds".formatted(duration, duration), game.runAndAwait("/lostbeats seek 100", line -> line.contains("Seeked")));
        game.run("/lostbeats resume", "/hordes end");
    }

    @Test
    void skipEndsThePlayingTrack() throws Exception {
        TestGame game = TestGame.get();
        game.run("/hordes end", "leave", "join", "/hordes start");
        TestGame.await(() -> {
            MusicTrack track = Constants.MUSIC_MANAGER.getCurrentMusicTrack();
            return track != null && track.getId().equals("sample:music/battle");
        }, "the horde's track");
        List<String> chat = new ArrayList<>();
        // printedSince returns the same lines on every poll, so the contains check keeps each
        // distinct chat line once, in order. The wait stops at "Skipped track.".
        game.runAndAwait("/lostbeats skip", line -> line.startsWith("[CHAT") && !chat.contains(line) && chat.add(line) && line.endsWith("Skipped track."));
        assertEquals(List.of("[CHAT] Skipping...", "[CHAT] Skipped track."), chat);
        List<String> hud = game.run("hud");
        game.run("/hordes end");
        // After the skip, the HUD shows the manager waiting for its next track.
        assertTrue(hud.stream().anyMatch(line -> line.endsWith(": -> Waiting")), hud::toString);
    }
}
