/*
 * Drives the song pattern editor on the config screen. Each add, edit and delete must update both
 * the music manager and the stored general config.
 */
package com.bawnorton.lost_beats.client.screen;

import com.bawnorton.lost_beats.TestGame;
import com.bawnorton.lost_beats.client.LostBeatsClient;
import com.bawnorton.lost_beats.client.extensions.GeneralConfigExtension;

import io.github.maki99999.biomebeats.Constants;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SongRegexConfigScreenTest {
    private static List<String> storedPatterns() {
        return ((GeneralConfigExtension) Constants.CONFIG_IO.getGeneralConfig()).lostbeats$getSongRegexes();
    }

    @Test
    void theEditorAddsEditsAndDeletesPatterns() throws Exception {
        TestGame game = TestGame.get();
        game.run("key b", "click 20 221", "click 230 133");
        // The editor lists each pattern at x 94, one row every 22 pixels from y 61.
        List<String> editor = game.run("click 100 192", "screen");
        assertEquals(List.of("94,61: .*", "94,83: sample:songs/.*"), editor.stream().filter(line -> line.startsWith("94,")).toList());
        // Two backspaces erase the two characters of .* before other:.* is typed, and the click at
        // 225,192 applies the list.
        game.run("click 150 63", "key backspace", "key backspace", "type other:.*", "click 225 192");
        assertEquals(List.of("other:.*", "sample:songs/.*"), LostBeatsClient.MUSIC_MANAGER.getSongPatterns());
        assertEquals(List.of("other:.*", "sample:songs/.*"), storedPatterns());

        // Reopening the editor and clicking 325,63 deletes the first row.
        game.run("click 230 133", "click 325 63", "click 225 192");
        assertEquals(List.of("sample:songs/.*"), LostBeatsClient.MUSIC_MANAGER.getSongPatterns());
        assertEquals(List.of("sample:songs/.*"), storedPatterns());
        game.run("key escape", "key escape");
    }
}
