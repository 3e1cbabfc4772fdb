/*
 * Checks the debug HUD while a horde plays its battle track, and again after the player leaves the
 * world. The HUD is read with the hud console line, and texts strips each line's x,y prefix.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.TestGame;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.music.MusicTrack;

import java.util.List;

import org.junit.jupiter.api.Test;

import static com.bawnorton.lost_beats.TestGame.isMet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DebugHudMixinTest {
    private static List<String> texts(List<String> hud) {
        // Keeps what follows the first ": ", so "4,20: None" becomes "None".
        return hud.stream().map(line -> line.substring(line.indexOf(": ") + 2)).toList();
    }

    @Test
    void theHudShowsThePlayingConditionWithItsTrackAndTheConditionsByKind() throws Exception {
        TestGame game = TestGame.get();
        game.run("/hordes start");
        TestGame.await(() -> {
            MusicTrack track = Constants.MUSIC_MANAGER.getCurrentMusicTrack();
            return track != null && track.getId().equals("sample:music/battle");
        }, "the horde's track");
        List<String> hud = texts(game.run("hud"));
        int playing = hud.indexOf("Playing Conditions:");
        // The two lines after the Playing Conditions heading hold the playing condition in
        // brackets and its track after an arrow.
        assertEquals(List.of("[Horde is Active]", "-> battle"), hud.subList(playing + 1, playing + 3));
        // Conditions appear with their priority in brackets; the horde's priority is 10.
        assertTrue(hud.contains("[10] Horde is Active"), hud::toString);
        assertTrue(hud.contains("\u2716 0 inactive Horde Conditions"), hud::toString);

        game.run("/hordes end", "leave");
        // Once the plains condition is no longer met, the player has left, and the checks below
        // expect nothing playing or queued.
        TestGame.await(() -> !isMet("biome:minecraft:plains"), "out of the world");
        hud = texts(game.run("hud"));
        game.run("join");
        assertEquals("None", hud.get(hud.indexOf("Playing Conditions:") + 1));
        assertEquals("None", hud.get(hud.indexOf("Queued Conditions:") + 1));
        // Out of the world, the horde condition counts as inactive, and so do two biome
        // conditions.
        assertTrue(hud.contains("\u2716 1 inactive Horde Conditions"), hud::toString);
        assertTrue(hud.contains("\u2716 2 inactive Biome Conditions,"), hud::toString);
    }
}
