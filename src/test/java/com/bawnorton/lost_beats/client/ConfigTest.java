/*
 * Checks that song patterns and the per-condition yield flag survive a save and a load of the
 * biomebeats config, and that the config screen's tabs behave. Screen tests send console lines
 * such as key and click, then read the printed screen lines of the form x,y: text. Every test
 * shares one game, so each puts back what it changed.
 */
package com.bawnorton.lost_beats.client;

import com.bawnorton.lost_beats.TestGame;
import com.bawnorton.lost_beats.client.extensions.ConditionExtension;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.condition.ConditionManager;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigTest {
    private static ConditionExtension horde() {
        return (ConditionExtension) ConditionManager.getCondition("horde:active");
    }

    @Test
    void theSavedConfigKeepsSongPatternsAndYieldFlagsAndLoadingRestoresThem() throws Exception {
        TestGame game = TestGame.get();
        List<String> patterns = LostBeatsClient.MUSIC_MANAGER.getSongPatterns();
        LostBeatsClient.MUSIC_MANAGER.setSongPatterns(List.of("sample:songs/.*", "other:.*"));
        horde().lostbeats$setYieldToLowerPriority(true);
        Constants.CONFIG_IO.save();
        // Whitespace is removed so the checks below match however the JSON is indented.
        String saved = game.read("config/biomebeats.json").replaceAll("\\s", "");
        // The patterns were set as sample, other but must be saved as other, sample, so saving
        // sorts them.
        assertTrue(saved.contains("\"songRegexes\":[\"other:.*\",\"sample:songs/.*\"]"), saved);
        // The flag is expected as the string "true", beside the horde's priority of 10.
        assertTrue(saved.contains("\"horde:active\":{\"priority\":10,\"yield_to_lower_priority\":\"true\"}"), saved);

        // Clearing both values before loading shows that load, not leftover state, restores them.
        LostBeatsClient.MUSIC_MANAGER.setSongPatterns(List.of());
        horde().lostbeats$setYieldToLowerPriority(false);
        Constants.CONFIG_IO.load();
        assertEquals(List.of("other:.*", "sample:songs/.*"), LostBeatsClient.MUSIC_MANAGER.getSongPatterns());
        assertTrue(horde().lostbeats$getYieldToLowerPriority());

        // Restore the original patterns and flag and save again, so later tests and the file on
        // disk see the earlier state.
        LostBeatsClient.MUSIC_MANAGER.setSongPatterns(patterns);
        horde().lostbeats$setYieldToLowerPriority(false);
        Constants.CONFIG_IO.save();
    }

    @Test
    void theByEventTabListsTheHordeAndItsToggleSetsTheYieldFlag() throws Exception {
        TestGame game = TestGame.get();
        // Opens the screen with key b and clicks the tab at 20,183. The returned lines are what
        // the screen then printed.
        List<String> tab = game.run("key b", "click 20 183", "screen");
        // The horde's entry is the line at x 113 ending in its name.
        String horde = tab.stream().filter(line -> line.startsWith("113,") && line.endsWith(": Horde is Active")).findFirst().orElseThrow();
        // The characters from index 4 up to the colon give the entry's y. For example, "113,95:
        // Horde is Active" gives 95, and clicking x 130 at that y selects the entry.
        game.run("click 130 " + horde.substring(4, horde.indexOf(':')));
        // While the flag is false, the selected entry's toggle prints No at 361,47.
        assertTrue(game.run("screen").contains("361,47: No"));
        game.run("click 370 50");
        assertTrue(horde().lostbeats$getYieldToLowerPriority());
        assertTrue(game.run("screen").contains("361,47: Yes"));
        // A second click on the toggle flips the flag back, and escape closes the screen.
        game.run("click 370 50", "key escape");
        assertFalse(horde().lostbeats$getYieldToLowerPriority());
    }

    @Test
    void hoveringANameTooWideForItsEntryShowsItWhole() throws Exception {
        TestGame game = TestGame.get();
        // The tab at 20,139 lists multi-buildings. Hovering at 140,30 over an entry too wide for
        // it prints the whole name at the pointer position.
        List<String> multiBuildings = game.run("key b", "click 20 139", "move 140 30", "screen");
        assertTrue(multiBuildings.contains("140,30: Twin Towers of Old Town"), multiBuildings::toString);
        List<String> buildings = game.run("click 20 117", "move 140 30", "screen", "key escape");
        assertTrue(buildings.contains("113,30: Chapel"), buildings::toString);
        // In the buildings tab, Chapel fits its entry, so it stays at x 113 and nothing is printed
        // at the hover point.
        assertFalse(buildings.stream().anyMatch(line -> line.startsWith("140,30:")), buildings::toString);
    }
}
