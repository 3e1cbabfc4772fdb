/*
 * Checks which conditions the smart music manager plays and which it queues. A higher priority
 * takes over at once. An equal or lower one waits for the track to end unless every playing
 * condition yields. A higher one without tracks is passed over, and conditions that arrive during
 * a break play when it ends. It also checks the recency weight of tracks and that song patterns
 * decide which sounds become tracks. Tests start in open land via inOpenLand and restore anything
 * they change, because every test shares one game.
 */
package com.bawnorton.lost_beats.client.music;

import com.bawnorton.lost_beats.TestGame;
import com.bawnorton.lost_beats.client.LostBeatsClient;
import com.bawnorton.lost_beats.client.extensions.ConditionExtension;
import com.bawnorton.lost_beats.client.extensions.MusicManagerExtension;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.condition.ConditionManager;
import io.github.maki99999.biomebeats.music.MusicTrack;
import io.github.maki99999.biomebeats.music.ResourceLocationMusicTrack;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import static com.bawnorton.lost_beats.TestGame.isMet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SmartMusicManagerTest {
    /**
     * The tests inspect the playing and queued lists of this manager.
     */
    private static final SmartMusicManager MANAGER = LostBeatsClient.MUSIC_MANAGER;

    private static Condition condition(String id) {
        return ConditionManager.getCondition(id);
    }

    private static String track() {
        MusicTrack track = Constants.MUSIC_MANAGER.getCurrentMusicTrack();
        // Gives null when nothing plays, so checks call equals on the expected id rather than on
        // this result.
        return track == null ? null : track.getId();
    }

    /**
     * In open land, out of any horde, so the plains condition (priority 1) is the one with music.
     */
    private static TestGame inOpenLand() throws Exception {
        TestGame game = TestGame.get();
        game.run("/hordes end", "/tp 100 70 100");
        // The none city style being met shows the player has arrived in open land at 100,70,100.
        TestGame.await(() -> isMet("city_style:lost_beats:none"), "in open land");
        return game;
    }

    @Test
    void aHigherPriorityPlaysAtOnceWhileAnEqualOneWaitsForTheTrackToEnd() throws Exception {
        TestGame game = inOpenLand();
        game.run("/hordes start");
        TestGame.await(() -> "sample:music/battle".equals(track()), "the horde's battle track plays at once");
        // Priority 10 equals the horde's 10, so the chapel is an equal, not a higher, priority.
        condition("building:lostcities:chapel").setPriority(10);
        try {
            game.run("/tp 8 70 24");
            TestGame.await(() -> isMet("building:lostcities:chapel"), "in the chapel");
            // Ending the horde inside the chapel must leave the horde playing and the chapel
            // queued, with the battle track still on.
            game.run("/hordes end");
            assertEquals(List.of(condition("horde:active")), MANAGER.getPlayingConditions());
            assertEquals(List.of(condition("building:lostcities:chapel")), MANAGER.getQueuedConditions());
            assertEquals("sample:music/battle", track());
            // Only after the battle track ends does the chapel's track start and the chapel move
            // to playing.
            TestGame.await(() -> "sample:music/calm2".equals(track()), "the chapel's track once the battle track ended");
            assertEquals(List.of(condition("building:lostcities:chapel")), MANAGER.getPlayingConditions());
        } finally {
            // The chapel is set back to 5 in finally, so a failed assertion still restores it.
            condition("building:lostcities:chapel").setPriority(5);
        }
    }

    @Test
    void aHigherPriorityWithoutTracksLeavesTheMusicToTheHighestWithTracks() throws Exception {
        TestGame game = inOpenLand();
        Condition noCityStyle = condition("city_style:lost_beats:none");
        int priority = noCityStyle.getPriority();
        // At priority 20 the none city style outranks the horde. The horde's track is still
        // expected at once, so a higher condition with no tracks is passed over.
        noCityStyle.setPriority(20);
        try {
            game.run("/hordes start");
            TestGame.await(() -> "sample:music/battle".equals(track()), "the horde's battle track at once");
        } finally {
            noCityStyle.setPriority(priority);
            game.run("/hordes end");
        }
    }

    @Test
    void aLowerPriorityWaitsUnlessEveryPlayingConditionYields() throws Exception {
        TestGame game = inOpenLand();
        game.run("/hordes start");
        TestGame.await(() -> "sample:music/battle".equals(track()), "the battle track");
        game.run("/hordes end");
        // Without the yield flag, the ended horde keeps playing and plains (priority 1) waits in
        // the queue.
        assertEquals(List.of(condition("horde:active")), MANAGER.getPlayingConditions());
        assertEquals(List.of(condition("biome:minecraft:plains")), MANAGER.getQueuedConditions());

        game.run("/hordes start");
        // Restarting the horde while it still plays empties the queue.
        assertTrue(MANAGER.getQueuedConditions().isEmpty());
        ((ConditionExtension) condition("horde:active")).lostbeats$setYieldToLowerPriority(true);
        try {
            game.run("/hordes end");
            // With the horde yielding, ending it hands the music to plains at once instead of
            // waiting for the track to end.
            assertEquals(List.of(condition("biome:minecraft:plains")), MANAGER.getPlayingConditions());
            TestGame.await(() -> Set.of("sample:music/calm1", "sample:music/calm2").contains(track()), "a plains track at once");
        } finally {
            ((ConditionExtension) condition("horde:active")).lostbeats$setYieldToLowerPriority(false);
        }
    }

    @Test
    void theNewestConditionsDuringTheBreakPlayWhenItEnds() throws Exception {
        TestGame game = inOpenLand();
        // Polls up to 1000 times every 10 ms, about ten seconds, for a break between tracks.
        for (int i = 0; i < 1000 && !MANAGER.isWaiting(); i++) {
            Thread.sleep(10);
        }
        assertTrue(MANAGER.isWaiting(), "a break between tracks");
        game.run("/hordes start");
        // A horde that starts during the break is queued, not played.
        assertTrue(MANAGER.getPlayingConditions().isEmpty());
        assertEquals(List.of(condition("horde:active")), MANAGER.getQueuedConditions());
        // The horde's track must begin once the break is over.
        TestGame.await(() -> "sample:music/battle".equals(track()) && !MANAGER.isWaiting(), "the horde's track after the break");
        assertEquals(List.of(condition("horde:active")), MANAGER.getPlayingConditions());
        game.run("/hordes end");
    }

    @Test
    void aTracksChanceFallsWithHowRecentlyItPlayed() throws Exception {
        inOpenLand();
        TestGame.await(() -> Constants.MUSIC_MANAGER.getCurrentMusicTrack() != null, "a track");
        MusicManagerExtension weights = (MusicManagerExtension) Constants.MUSIC_MANAGER;
        MusicTrack current = Constants.MUSIC_MANAGER.getCurrentMusicTrack();
        MusicTrack neverPlayed = new ResourceLocationMusicTrack(new ResourceLocation("test:never_played"));
        MusicTrack alsoNeverPlayed = new ResourceLocationMusicTrack(new ResourceLocation("test:also_never_played"));
        // A track that is not among the candidates gets weight 0.
        assertEquals(0, weights.lostbeats$getPercentageWeight(neverPlayed, List.of(current)));
        // Alone among the candidates, a never-played track gets the whole weight, 1.
        assertEquals(1, weights.lostbeats$getPercentageWeight(neverPlayed, List.of(neverPlayed)));
        // Two never-played candidates split the weight equally, 0.5 each.
        assertEquals(0.5f, weights.lostbeats$getPercentageWeight(neverPlayed, List.of(neverPlayed, alsoNeverPlayed)));
        // Against the track that is playing now, the never-played one takes almost all the weight,
        // more than 0.9.
        assertTrue(weights.lostbeats$getPercentageWeight(neverPlayed, List.of(neverPlayed, current)) > 0.9f);
    }

    @Test
    void aSongPatternBringsASoundIntoTheTracks() throws Exception {
        TestGame.get();
        List<String> patterns = MANAGER.getSongPatterns();
        // The sample:songs/theme sound is a track only while some pattern matches it, so clearing
        // the patterns and reloading drops it.
        assertTrue(Constants.MUSIC_MANAGER.getMusicTracks().stream().anyMatch(track -> track.getId().equals("sample:songs/theme")));
        MANAGER.setSongPatterns(List.of());
        Constants.MUSIC_MANAGER.reloadMusicTracksAndGroups();
        assertFalse(Constants.MUSIC_MANAGER.getMusicTracks().stream().anyMatch(track -> track.getId().equals("sample:songs/theme")));
        // Restore the patterns and reload so later tests see the theme track again.
        MANAGER.setSongPatterns(patterns);
        Constants.MUSIC_MANAGER.reloadMusicTracksAndGroups();
    }
}
