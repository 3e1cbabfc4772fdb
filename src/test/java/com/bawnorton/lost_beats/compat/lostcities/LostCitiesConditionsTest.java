/*
 * Moves the player into a house in a Standard city and then into open land. The building and
 * city-style conditions must switch with each move.
 */
package com.bawnorton.lost_beats.compat.lostcities;

import com.bawnorton.lost_beats.TestGame;

import org.junit.jupiter.api.Test;

import static com.bawnorton.lost_beats.TestGame.isMet;

class LostCitiesConditionsTest {
    private static final String HOUSE = "building:lostcities:house";
    private static final String STANDARD = "city_style:lostcities:standard";
    /**
     * Expected to be met exactly where STANDARD is not, in these two places.
     */
    private static final String NO_CITY_STYLE = "city_style:lost_beats:none";

    @Test
    void buildingAndCityStyleConditionsFollowThePlayer() throws Exception {
        TestGame game = TestGame.get();
        game.run("/tp 8 70 8");
        TestGame.await(() -> isMet(HOUSE) && isMet(STANDARD) && !isMet(NO_CITY_STYLE), "in the house of a Standard city");
        game.run("/tp 100 70 100");
        TestGame.await(() -> !isMet(HOUSE) && !isMet(STANDARD) && isMet(NO_CITY_STYLE), "in open land");
    }
}
