/*
 * Chooses which Biome Beats conditions drive the music by priority and hands the union of their
 * tracks to the shared MusicManager. onActiveConditionsChanged picks the top-priority conditions
 * that have tracks, then plays them at once, queues them, or replaces the queue while a break is
 * pending. onTrackFinished and onBreakFinished later promote the queue into the playing list.
 * playingConditions, queuedConditions and currentPriority are the state these methods keep in
 * step, and stopPlaying resets all three. The class also holds case-insensitive song-id patterns,
 * and it runs duration, skip and seek requests on the player's executor before reporting the
 * results through the client executor.
 */
package com.bawnorton.lost_beats.client.music;

import com.bawnorton.lost_beats.LostBeats;
import com.bawnorton.lost_beats.client.LostBeatsClient;
import com.bawnorton.lost_beats.client.extensions.ConditionExtension;
import com.bawnorton.lost_beats.client.extensions.StreamPlayerExtension;
import com.bawnorton.lost_beats.client.mixin.accessor.JavaStreamPlayerAccessor;
import com.bawnorton.lost_beats.client.mixin.accessor.MusicManagerAccessor;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream.StreamPlayer;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.music.MusicTrack;
import io.github.maki99999.biomebeats.music.statemachine.JavaStreamPlayer;
import io.github.maki99999.biomebeats.music.statemachine.PlayerState;
import io.github.maki99999.biomebeats.music.statemachine.WaitingBreakState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@SuppressWarnings({"SameParameterValue", "UnusedReturnValue"})
public class SmartMusicManager {
    // Compiled case-insensitive patterns, kept sorted by their source text, which isSong matches
    // ids against.
    private final List<Pattern> songPatterns = new ArrayList<>();
    // Conditions whose tracks were last handed to MusicManager; when they are filled from one call
    // of getHighestValidConditions, they all share a single priority.
    private final List<Condition> playingConditions = new ArrayList<>();
    // Conditions waiting to take over when the current track ends or when the break ends.
    private final List<Condition> queuedConditions = new ArrayList<>();
    // Priority of the first playing condition as of the last playConditionsNow that found tracks;
    // stopPlaying resets it to 0.
    private int currentPriority = 0;

    public void onActiveConditionsChanged(Collection<? extends Condition> activeConditions) {
        // Null or empty input, or no active condition with any tracks, leaves all state unchanged.
        if (activeConditions == null || activeConditions.isEmpty()) {
            return;
        }
        // Example: active priorities 5, 5 and 3, all with tracks, give the two 5s in input order.
        List<Condition> topConditions = getHighestValidConditions(activeConditions);
        if (topConditions.isEmpty()) {
            return;
        }

        // if waiting for a break, replace with highest-priority conditions and let them wait
        if (isWaiting()) {
            // Emptying the playing list is what lets onBreakFinished promote this queue once the
            // break ends.
            playingConditions.clear();
            queuedConditions.clear();
            queuedConditions.addAll(topConditions);
            return;
        }

        // discard old conditions if audio finished playing but state machine hasn't caught up
        if (!playingConditions.isEmpty() && isAudioInactive()) {
            playingConditions.clear();
        }

        if (playingConditions.isEmpty()) {
            playingConditions.addAll(topConditions);
            // clear queued conditions if they are the same as the new playing list
            if (playingConditions.equals(queuedConditions)) {
                queuedConditions.clear();
            }
            // play now
            playConditionsNow();
            return;
        }

        // Every top condition has the same priority, so the first one stands for the whole group.
        int newPriority = topConditions.get(0).getPriority();
        // Example: with currentPriority 2, a new group at 4 replaces playback at once, a group at
        // 2 only replaces the queue, and a group at 1 takes the yield branch.
        if (newPriority > currentPriority) {
            // play new condition with higher priority immediately
            playingConditions.clear();
            playingConditions.addAll(topConditions);
            playConditionsNow();
        } else if (newPriority == currentPriority) {
            // replace possible queued conditions with new highest-priority ones that are not already playing
            queuedConditions.clear();
            // List equality is order-sensitive, so the same conditions in a different order are
            // still queued.
            if (!topConditions.equals(playingConditions)) {
                queuedConditions.addAll(topConditions);
            }
        } else {
            // clear conditions that are set to yield; play new conditions if none remain, otherwise queue them
            List<Condition> conditionsToRemove = new ArrayList<>();
            for (Condition condition : playingConditions) {
                ConditionExtension conditionEx = ((ConditionExtension) condition);
                // Only playing conditions flagged through ConditionExtension to yield are dropped;
                // if any others survive, the new group waits in the queue instead.
                if (conditionEx.lostbeats$getYieldToLowerPriority()) {
                    conditionsToRemove.add(condition);
                }
            }
            playingConditions.removeAll(conditionsToRemove);
            if (playingConditions.isEmpty()) {
                playingConditions.addAll(topConditions);
                playConditionsNow();
            } else {
                queuedConditions.clear();
                queuedConditions.addAll(topConditions);
            }
        }
    }

    @SuppressWarnings("unused")
    @SubscribeEvent
    public void onClientLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        // A logging-out event without a player stops nothing.
        if (event.getPlayer() == null) {
            return;
        }
        // Stops through the static LostBeatsClient.MUSIC_MANAGER rather than through this.
        LostBeatsClient.MUSIC_MANAGER.stopPlaying();
    }

    /**
     * Called when a track finished playing.
     *
     * @return true if the end of the current track was handled, false otherwise
     */
    public boolean onTrackFinished() {
        // A non-empty queue becomes the playing list and is started through the end-of-track path;
        // with no queue, false tells the caller to handle the track end itself.
        if (!queuedConditions.isEmpty()) {
            playingConditions.clear();
            playingConditions.addAll(queuedConditions);
            playConditionsNow(true);
            // Clearing here does not touch playingConditions, because addAll already copied the
            // elements into it.
            queuedConditions.clear();
            return true;
        }
        return false;
    }

    /**
     * Called when a break before a track finished.
     *
     * @return true if the break was handled, false otherwise
     */
    public boolean onBreakFinished() {
        // A break is only taken over when nothing is playing, which the waiting branch of
        // onActiveConditionsChanged arranges by clearing playingConditions.
        if (!playingConditions.isEmpty()) {
            return false;
        }
        if (queuedConditions.isEmpty()) {
            return false;
        }
        playingConditions.addAll(queuedConditions);
        playConditionsNow();
        queuedConditions.clear();
        return true;
    }

    private void playConditionsNow() {
        playConditionsNow(false);
    }

    private void playConditionsNow(boolean fromEom) {
        if (playingConditions.isEmpty()) {
            return;
        }

        // Collected into a set, so a track shared by several playing conditions is handed over
        // only once.
        Set<MusicTrack> tracks = playingConditions.stream()
                .flatMap(condition -> Constants.CONDITION_MUSIC_MANAGER.getMusicTracksForCondition(condition.getId()).stream())
                .collect(Collectors.toSet());
        // With no tracks at all, currentPriority and MusicManager stay as they were, even though
        // playingConditions has already been replaced.
        if (tracks.isEmpty()) {
            return;
        }
        currentPriority = playingConditions.get(0).getPriority();
        // On the end-of-track path, the tracks field is written through the accessor and
        // playNext(true) is invoked; otherwise the public setCurrentMusicTracks is used.
        if (fromEom) {
            MusicManagerAccessor accessor = (MusicManagerAccessor) Constants.MUSIC_MANAGER;
            accessor.lostbeats$currentMusicTracks(tracks);
            accessor.lostbeats$playNext(true);
        } else {
            Constants.MUSIC_MANAGER.setCurrentMusicTracks(tracks);
        }
    }

    /**
     * Gets the highest priority conditions that have music tracks from the given list of active conditions.
     *
     * @param conditions list of active conditions
     * @return list of conditions with the highest priority
     */
    private List<Condition> getHighestValidConditions(Collection<? extends Condition> conditions) {
        // Makes two passes: the first finds the top priority among conditions that have tracks,
        // and the second collects every condition with tracks at that priority, keeping input
        // order.
        List<Condition> highest = new ArrayList<>();
        int highestPriority = Integer.MIN_VALUE;
        for (Condition condition : conditions) {
            int priority = condition.getPriority();
            // Conditions without tracks are skipped in both passes, so A(3, tracks), B(5, none),
            // C(3, tracks) gives [A, C]; if no condition has tracks, the result is empty.
            if (priority > highestPriority && !Constants.CONDITION_MUSIC_MANAGER.getMusicTracksForCondition(condition.getId()).isEmpty()) {
                highestPriority = priority;
            }
        }
        for (Condition condition : conditions) {
            if (Constants.CONDITION_MUSIC_MANAGER.getMusicTracksForCondition(condition.getId()).isEmpty()) {
                continue;
            }
            if (condition.getPriority() == highestPriority) {
                highest.add(condition);
            }
        }
        return highest;
    }

    /**
     * Checks if the current audio player is in an inactive state (i.e., not playing music).
     *
     * @return true if the audio player is not playing, false otherwise
     */
    private boolean isAudioInactive() {
        // Asks the StreamPlayer itself through the two accessors and does not consult the state
        // machine's state.
        JavaStreamPlayer javaStreamPlayer = ((MusicManagerAccessor) Constants.MUSIC_MANAGER).lostbeats$javaStreamPlayer();
        StreamPlayer player = ((JavaStreamPlayerAccessor) javaStreamPlayer).lostbeats$getPlayer();
        return !player.isPlaying();
    }

    public boolean isWaiting() {
        JavaStreamPlayer javaStreamPlayer = ((MusicManagerAccessor) Constants.MUSIC_MANAGER).lostbeats$javaStreamPlayer();
        PlayerState state = ((JavaStreamPlayerAccessor) javaStreamPlayer).lostbeats$state();
        // A pending break is signalled only by the JavaStreamPlayer's state object being a
        // WaitingBreakState.
        return state instanceof WaitingBreakState;
    }

    public List<Condition> getPlayingConditions() {
        // Returns the live list rather than a copy, so changes made by callers alter this
        // manager's state; the same holds for getQueuedConditions.
        return playingConditions;
    }

    public List<Condition> getQueuedConditions() {
        return queuedConditions;
    }

    public void stopPlaying() {
        playingConditions.clear();
        queuedConditions.clear();
        currentPriority = 0;
        // Hands MusicManager an empty track list along with clearing the local lists and priority.
        Constants.MUSIC_MANAGER.setCurrentMusicTracks(Collections.emptyList());
    }

    public void addSongPattern(String pattern) {
        // An invalid pattern throws PatternSyntaxException before anything is added; duplicates
        // are kept, and the list is re-sorted by source text after each add.
        songPatterns.add(Pattern.compile(pattern, Pattern.CASE_INSENSITIVE));
        songPatterns.sort(Comparator.comparing(Pattern::pattern));
    }

    public void removeSongPattern(String pattern) {
        int index = 0;
        while (index < songPatterns.size()) {
            // Removes only the first entry whose source text equals the argument exactly; this
            // text comparison is case-sensitive even though the compiled pattern is not.
            if (songPatterns.get(index).pattern().equals(pattern)) {
                songPatterns.remove(index);
                return;
            }
            index++;
        }
    }

    public void setSongPatterns(List<String> patterns) {
        songPatterns.clear();
        // Clears first, so an invalid pattern partway through leaves only the patterns that came
        // before it.
        patterns.forEach(this::addSongPattern);
    }

    public List<String> getSongPatterns() {
        // Returns the source strings in sorted order as an unmodifiable list.
        return songPatterns.stream()
                .map(Pattern::pattern)
                .toList();
    }

    public boolean isSong(String id) {
        for (Pattern pattern : songPatterns) {
            // matches() requires the whole id to match rather than a substring; with no patterns,
            // every id is rejected.
            if (pattern.matcher(id).matches()) {
                return true;
            }
        }
        return false;
    }

    public void getDuration(Consumer<Component> consumer, Consumer<Component> errorConsumer) {
        JavaStreamPlayer jsp = ((MusicManagerAccessor) Constants.MUSIC_MANAGER).lostbeats$javaStreamPlayer();
        JavaStreamPlayerAccessor accessor = (JavaStreamPlayerAccessor) jsp;
        // Player reads and seeks run on JavaStreamPlayer's own executor, while every message to
        // the consumers is posted through the client executor.
        ExecutorService audioExecutor = accessor.lostbeats$mainExecutor();
        Executor clientExecutor = Minecraft.m_91087_();

        CompletableFuture.supplyAsync(() -> {
                    StreamPlayerExtension player = getPlayerExt();
                    int current = player.lostbeats$getCurrentSeconds();
                    int duration = player.lostbeats$getDurationSeconds();
                    // Here target holds the current position, not a seek point.
                    return new SeekData(player, current, duration);
                }, audioExecutor)
                .whenComplete((data, e) -> {
                    if (e == null) {
                        // A duration of 0 or less is shown as "?", so a position of 42 with a
                        // duration of 0 prints "Current position: 42s / ?s".
                        String durStr = data.duration() > 0 ? String.valueOf(data.duration()) : "?";
                        clientExecutor.execute(() ->
                                consumer.accept(Component.m_237113_(String.format("Current position: %ds / %ss", data.target(), durStr)))
                        );
                    } else {
                        LostBeats.LOGGER.error("Failed to get duration", e);
                        // A failure in getPlayerExt, such as no open line, arrives here and is
                        // reduced to a short message by formatException.
                        clientExecutor.execute(() -> errorConsumer.accept(formatException(e)));
                    }
                });
    }

    public void skip(Consumer<Component> consumer, Consumer<Component> errorConsumer) {
        JavaStreamPlayer jsp = ((MusicManagerAccessor) Constants.MUSIC_MANAGER).lostbeats$javaStreamPlayer();
        JavaStreamPlayerAccessor accessor = (JavaStreamPlayerAccessor) jsp;
        ExecutorService audioExecutor = accessor.lostbeats$mainExecutor();
        Executor clientExecutor = Minecraft.m_91087_();

        CompletableFuture.supplyAsync(() -> {
                    StreamPlayerExtension player = getPlayerExt();
                    int duration = player.lostbeats$getDurationSeconds();
                    // Skipping is a seek to the end: the known duration, or Integer.MAX_VALUE when
                    // the duration is 0 or less.
                    int targetSeconds = duration > 0 ? duration : Integer.MAX_VALUE;
                    return new SeekData(player, targetSeconds, duration);
                }, audioExecutor)
                .thenApply(data -> {
                    // The "Skipping..." notice is posted to the client before the seek future is
                    // composed.
                    clientExecutor.execute(() -> consumer.accept(Component.m_237113_("Skipping...")));
                    return data;
                })
                .thenComposeAsync(data -> data.player().lostbeats$seekToSeconds(data.target()), audioExecutor)
                .whenComplete((v, e) -> {
                    // Any failure in the read, the notice step or the seek future reaches this
                    // point as e.
                    if (e == null) {
                        clientExecutor.execute(() -> consumer.accept(Component.m_237113_("Skipped track.")));
                    } else {
                        LostBeats.LOGGER.error("Failed to skip track", e);
                        clientExecutor.execute(() -> errorConsumer.accept(formatException(e)));
                    }
                });
    }

    public void seek(int deltaSeconds, Consumer<Component> consumer, Consumer<Component> errorConsumer) {
        JavaStreamPlayer jsp = ((MusicManagerAccessor) Constants.MUSIC_MANAGER).lostbeats$javaStreamPlayer();
        JavaStreamPlayerAccessor accessor = (JavaStreamPlayerAccessor) jsp;
        ExecutorService audioExecutor = accessor.lostbeats$mainExecutor();
        Executor clientExecutor = Minecraft.m_91087_();

        CompletableFuture.supplyAsync(() -> {
                    StreamPlayerExtension player = getPlayerExt();
                    int currentSeconds = player.lostbeats$getCurrentSeconds();
                    int duration = player.lostbeats$getDurationSeconds();

                    // Clamped below at 0 and above at the duration when it is known: at 50s of
                    // 180s, a delta of -70 gives 0 and a delta of +200 gives 180; with an unknown
                    // duration there is no upper clamp.
                    int targetSeconds = Math.max(0, currentSeconds + deltaSeconds);
                    if (duration > 0 && targetSeconds > duration) {
                        targetSeconds = duration;
                    }
                    return new SeekData(player, targetSeconds, duration);
                }, audioExecutor)
                .thenApply(data -> {
                    clientExecutor.execute(() -> consumer.accept(Component.m_237113_("Seeking...")));
                    return data;
                })
                .thenComposeAsync(data -> data.player().lostbeats$seekToSeconds(data.target())
                        .thenApply(v -> data), audioExecutor)
                .whenComplete((data, e) -> {
                    // The seek result was mapped back to data, so the message can show the target
                    // and duration, for example "Seeked to 0s / 180s".
                    if (e == null) {
                        String durStr = data.duration() > 0 ? String.valueOf(data.duration()) : "?";
                        clientExecutor.execute(() ->
                                consumer.accept(Component.m_237113_(String.format("Seeked to %ds / %ss", data.target(), durStr)))
                        );
                    } else {
                        LostBeats.LOGGER.error("Failed to seek", e);
                        clientExecutor.execute(() -> errorConsumer.accept(formatException(e)));
                    }
                });
    }

    private StreamPlayerExtension getPlayerExt() {
        JavaStreamPlayer jsp = ((MusicManagerAccessor) Constants.MUSIC_MANAGER).lostbeats$javaStreamPlayer();
        StreamPlayer player = ((JavaStreamPlayerAccessor) jsp).lostbeats$getPlayer();
        // The player counts as playing only when it has an open source data line; otherwise the
        // IllegalStateException fails the caller's future and reaches the error consumer.
        if (player.getSourceDataLine() == null || !player.getSourceDataLine().isOpen()) {
            throw new IllegalStateException("Player is not currently playing");
        }
        // The cast assumes that the StreamPlayer also implements StreamPlayerExtension.
        return (StreamPlayerExtension) player;
    }

    private Component formatException(Throwable e) {
        String message = e.getMessage();
        // A null message gives "Unknown error".
        if (message == null) return Component.m_237113_("Unknown error");

        // Keeps the text after the first colon: a CompletionException whose message is
        // "java.lang.IllegalStateException: Player is not currently playing" becomes "Player is
        // not currently playing".
        int end = message.indexOf(':');
        if (end != -1) {
            message = message.substring(end + 1);
            return Component.m_237113_(message.trim());
        }
        return Component.m_237113_(message);
    }

    // Carries the player and two second values between the future stages; target is the current
    // position in getDuration and the seek point in skip and seek.
    private record SeekData(StreamPlayerExtension player, int target, int duration) {
    }
}
