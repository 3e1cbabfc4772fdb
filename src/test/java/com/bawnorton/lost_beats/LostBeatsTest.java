/*
 * Boots the shared test game and checks that the enum constants added by extensions exist. It also
 * checks that /lostbeats duration is registered as a command.
 */
package com.bawnorton.lost_beats;

import com.bawnorton.lost_beats.client.extensions.ConditionTypeExtension;
import com.bawnorton.lost_beats.client.extensions.ConfigScreenExtension;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class LostBeatsTest {
    @Test
    void bootsWithItsMixinsAppliedAndItsCommandRegistered() throws Exception {
        TestGame game = TestGame.get();
        assertEquals("BUILDING", ConditionTypeExtension.BUILDING.name());
        assertEquals("BY_EVENT", ((Enum<?>) ConfigScreenExtension.TabTypeExtension.BY_EVENT).name());
        // The first chat line after the command counts as the reply, and the test passes only if
        // that reply lacks the word Unknown.
        String reply = game.runAndAwait("/lostbeats duration", line -> line.startsWith("[CHAT"));
        assertFalse(reply.contains("Unknown"), reply);
    }
}
