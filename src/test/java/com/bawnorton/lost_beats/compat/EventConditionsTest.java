/*
 * Checks that the horde condition follows a horde's start and end. It also checks that a
 * haunted-building condition is met only in a building whose mobs remain and whose type is not
 * excluded.
 */
package com.bawnorton.lost_beats.compat;

import com.bawnorton.lost_beats.TestGame;

import org.junit.jupiter.api.Test;

import static com.bawnorton.lost_beats.TestGame.isMet;
import static org.junit.jupiter.api.Assertions.assertFalse;

class EventConditionsTest {
    @Test
    void aHordeMakesTheHordeConditionMetUntilItEnds() throws Exception {
        TestGame game = TestGame.get();
        game.run("/hordes start");
        TestGame.await(() -> isMet("horde:active"), "horde active");
        game.run("/hordes end");
        TestGame.await(() -> !isMet("horde:active"), "horde over");
    }

    @Test
    void aHauntedBuildingIsMetUnlessItsMobsAreKilledOrItsTypeIsExcluded() throws Exception {
        TestGame game = TestGame.get();
        game.run("/tp 8 70 24");
        TestGame.await(() -> isMet("haunted:lostcities:chapel"), "in the haunted chapel");
        game.run("/tp 24 70 24");
        // The library at 24,70,24 has been cleared of its mobs.
        TestGame.await(() -> isMet("building:lostcities:library"), "in the cleared library");
        // Neither haunted condition may hold here, which also shows the chapel's condition lapsed
        // when the player left it.
        assertFalse(isMet("haunted:lostcities:chapel") || isMet("haunted:lostcities:library"));
        game.run("/tp 40 70 24");
        // The warehouse counts as a building, but its type is excluded from haunting.
        TestGame.await(() -> isMet("building:lostcities:warehouse"), "in the warehouse, whose building type is excluded");
        assertFalse(isMet("haunted:lostcities:warehouse"));
    }
}
