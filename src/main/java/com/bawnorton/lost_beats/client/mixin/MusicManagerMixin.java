/*
 * Changes how the biomebeats music manager chooses and lists tracks. When a track ends, the lost
 * beats music manager gets the first chance to play a queued condition. Otherwise, the track that
 * playNext picks is replaced by a weighted draw over currentMusicTracks. The weights come from
 * each track's position in recentMusicTracks, a list this mixin stops from being trimmed. After
 * track discovery, every registered sound whose id passes isSong is added as extra BGM groups and
 * tracks. getPercentageWeight turns the same weights into one track's share.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.LostBeatsClient;
import com.bawnorton.lost_beats.client.extensions.MusicManagerExtension;
import com.bawnorton.lost_beats.client.mixin.accessor.WeighedSoundEventsAccessor;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.maki99999.biomebeats.music.MusicGroup;
import io.github.maki99999.biomebeats.music.MusicManager;
import io.github.maki99999.biomebeats.music.MusicTrack;
import io.github.maki99999.biomebeats.music.ResourceLocationMusicTrack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.ToIntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.SingleThreadedRandomSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MusicManager.class, remap = false)
abstract class MusicManagerMixin implements MusicManagerExtension {
    @Shadow private Collection<MusicGroup> musicGroups;
    @Shadow private Collection<MusicTrack> musicTracks;
    @Shadow private Collection<MusicTrack> currentMusicTracks;
    @Shadow @Final private List<MusicTrack> recentMusicTracks;

    @Unique
    private final Random lostbeats$rdm = new Random();

    @Shadow
    public abstract void init();

    @WrapOperation(
            method = "statusUpdated",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/github/maki99999/biomebeats/music/MusicManager;playNext(Z)V"
            )
    )
    private void notifySmartMusicPlayer(
            MusicManager instance,
            boolean fromEom,
            Operation<Void> original
    ) {
        // A true result means the lost beats manager already started its queued condition, so
        // biomebeats' own playNext is skipped. A false result passes the call through unchanged.
        boolean isPlayingQueuedCondition = LostBeatsClient.MUSIC_MANAGER.onTrackFinished();
        if (!isPlayingQueuedCondition) {
            original.call(instance, fromEom);
        }
    }

    @ModifyExpressionValue(
            method = "playNext",
            at = @At(
                    value = "MIXINEXTRAS:EXPRESSION"
            )
    )
    @Definitions({
            @Definition(id = "currentMusicTrack", field = "Lio/github/maki99999/biomebeats/music/MusicManager;currentMusicTrack:Lio/github/maki99999/biomebeats/music/MusicTrack;"),
            @Definition(id = "MusicTrack", type = MusicTrack.class)
    })
    @Expression("?.currentMusicTrack = @((MusicTrack) ?)")
    private MusicTrack useSmarterNextSystem(MusicTrack original) {
        // guard: nothing to select from
        if (currentMusicTracks == null || currentMusicTracks.isEmpty()) {
            // With no tracks to choose from, the value biomebeats computed is kept.
            return original;
        }

        if (currentMusicTracks.size() == 1) {
            // only one track to choose from
            return currentMusicTracks.iterator().next();
        }

        // Candidates are the tracks outside the first five positions of recentMusicTracks, plus
        // tracks that are not in that list at all, because only those have a main weight above
        // zero.
        List<MusicTrack> candidates = currentMusicTracks.stream()
            .filter(t -> lostbeats$getMainWeight(t) > 0)
            .toList();

        final boolean useSubWeight;

        // If no candidates with positive main weight, mark to use sub-weights and pick from all tracks
        if (candidates.isEmpty()) {
            candidates = new ArrayList<>(currentMusicTracks);
            useSubWeight = true;
        } else {
            int firstMainWeight = lostbeats$getMainWeight(candidates.get(0));
            // When every candidate has the same main weight, a draw by main weight would be
            // uniform, so sub weights are used to tell the candidates apart. For example, main
            // weights 3 and 3 fall back to sub weights.
            useSubWeight = candidates.stream().allMatch(t -> lostbeats$getMainWeight(t) == firstMainWeight);
        }

        return useSubWeight
                ? lostbeats$selectWeighted(candidates, this::lostbeats$getSubWeight)
                : lostbeats$selectWeighted(candidates, this::lostbeats$getMainWeight);
    }

    @Unique
    private int lostbeats$getMainWeight(MusicTrack track) {
        int index = recentMusicTracks.indexOf(track);

        if (index == -1) {
            // A track that is not in the recent list gets size + 10, which always beats any listed
            // track's weight. With 2 recent entries, the weight is 12. The max with 10 never
            // changes the result, because the size is never negative.
            return Math.max(10, recentMusicTracks.size() + 10);
        }

        // Positions 0 to 4 get 0, which excludes them from the candidates. Position 5 gets 1 and
        // position 8 gets 4, so the weight grows by one per position.
        return index < 5 ? 0 : index - 5 + 1;
    }

    @Unique
    private int lostbeats$getSubWeight(MusicTrack track) {
        int index = recentMusicTracks.indexOf(track);

        if (index == -1) {
            return Math.max(10, recentMusicTracks.size() + 10);
        }

        // The sub weight is the raw position, so position 0 has weight 0 here. The draw in
        // lostbeats$selectWeighted still lifts that weight to 1.
        return index;
    }

    @Override
    public float lostbeats$getPercentageWeight(MusicTrack track, Collection<MusicTrack> amongTracks) {
        if (!amongTracks.contains(track)) {
            return 0;
        }

        if (amongTracks.size() == 1) {
            return 1;
        }

        float weightOfTrack;
        float weightOfOthers;

        // With more than five tracks, main weights are used. With five or fewer, sub weights are
        // used. Unlike the draw, these weights are not raised to a minimum of 1.
        if (amongTracks.size() > 5) {
            weightOfTrack = lostbeats$getMainWeight(track);
            weightOfOthers = amongTracks.stream()
                    .filter(t -> !t.equals(track))
                    .mapToInt(this::lostbeats$getMainWeight)
                    .sum();
        } else {
            weightOfTrack = lostbeats$getSubWeight(track);
            weightOfOthers = amongTracks.stream()
                    .filter(t -> !t.equals(track))
                    .mapToInt(this::lostbeats$getSubWeight)
                    .sum();
        }

        // The result is the track's weight divided by the sum of all weights. For example, sub
        // weights 2, 6 and 0 give the first track 2 / 8 = 0.25.
        return weightOfTrack / (weightOfTrack + weightOfOthers);
    }

    // helper method using cumulative-sum algorithm to pick a weighted element
    @Unique
    private MusicTrack lostbeats$selectWeighted(List<MusicTrack> tracks, ToIntFunction<MusicTrack> weightExtractor) {
        int totalWeight = 0;
        for (MusicTrack track : tracks) {
            // Each weight counts as at least 1, so zero-weight tracks can still be drawn. The
            // second loop below uses the same clamping, so the running totals match this total.
            totalWeight += Math.max(1, weightExtractor.applyAsInt(track));
        }
        if (totalWeight <= 0) {
            // fallback: pick a random track
            return tracks.get(lostbeats$rdm.nextInt(0, tracks.size()));
        }

        // The draw is a number from 0 to total - 1. The running sum then finds the first track
        // whose cumulative weight exceeds it. For example, weights 1, 3 and 10 give a total of 14.
        // A draw of 0 picks the first track, 1 to 3 picks the second, and 4 to 13 picks the third.
        int randomWeight = lostbeats$rdm.nextInt(0, totalWeight);
        int currentWeight = 0;
        for (MusicTrack track : tracks) {
            currentWeight += Math.max(1, weightExtractor.applyAsInt(track));
            if (randomWeight < currentWeight) {
                return track;
            }
        }

        // fallback: return last candidate
        return tracks.get(tracks.size() - 1);
    }

    @ModifyExpressionValue(
            method = "addRecentMusicTrack",
            at = @At(
                    value = "MIXINEXTRAS:EXPRESSION"
            )
    )
    @Definitions({
            @Definition(id = "recentMusicTracks", field = "Lio/github/maki99999/biomebeats/music/MusicManager;recentMusicTracks:Ljava/util/List;"),
            @Definition(id = "size", method = "Ljava/util/List;size()I")
    })
    @Expression("?.recentMusicTracks.size() > ?")
    private boolean dontRemoveOldTracks(boolean original) {
        // Forces the size check in addRecentMusicTrack to false, so recentMusicTracks keeps every
        // entry. The position-based weights rely on positions past the point where biomebeats
        // would trim the list.
        return false;
    }

    @Inject(
            method = "findMusicTracksAndGroups",
            at = @At("TAIL")
    )
    private void addMoreSounds(CallbackInfo ci) {
        Minecraft minecraft = Minecraft.m_91087_();

        Map<String, Set<ResourceLocation>> songs = new HashMap<>();
        // Visits every id that m_120354_ yields, resolves its event, and flattens it into
        // individual Sound entries.
        for (ResourceLocation soundEventId : minecraft.m_91106_().m_120354_()) {
            WeighedSoundEvents soundEvent = minecraft.m_91106_().m_120384_(soundEventId);
            List<Sound> sounds = new ArrayList<>();
            lostbeats$extractSounds(soundEvent, sounds);

            for (Sound sound : sounds) {
                ResourceLocation soundId = sound.m_119787_();
                if (LostBeatsClient.MUSIC_MANAGER.isSong(soundId.toString())) {
                    // The string from m_135827_ names the group. A LinkedHashSet drops repeated
                    // sound ids and keeps the order in which they were first seen.
                    songs.computeIfAbsent(soundId.m_135827_(), s -> new LinkedHashSet<>()).add(soundId);
                }
            }
        }

        for (Map.Entry<String, Set<ResourceLocation>> entry : songs.entrySet()) {
            List<ResourceLocationMusicTrack> tracks = new ArrayList<>();
            for (ResourceLocation soundId : entry.getValue()) {
                tracks.add(new ResourceLocationMusicTrack(soundId));
            }

            // Each key becomes a new BGM MusicGroup. Its tracks are also added to musicTracks, so
            // they are available outside the group too. The HashMap does not fix the order in
            // which the groups are added.
            musicGroups.add(new MusicGroup(entry.getKey(), MusicGroup.Type.BGM, tracks));
            musicTracks.addAll(tracks);
        }
    }

    @Unique
    private void lostbeats$extractSounds(WeighedSoundEvents soundEvent, List<Sound> sounds) {
        if(soundEvent instanceof WeighedSoundEventsAccessor accessor) {
            List<Weighted<Sound>> list = accessor.lostbeats$list();
            for (Weighted<Sound> weightedSound : list) {
                // A nested event is flattened recursively, and a plain Sound is kept as it is.
                if (weightedSound instanceof WeighedSoundEvents weighedSoundEvents) {
                    lostbeats$extractSounds(weighedSoundEvents, sounds);
                } else if (weightedSound instanceof Sound sound) {
                    sounds.add(sound);
                } else {
                    // Any other weighted entry is resolved with m_213718_, using a new source
                    // seeded with 42 on each call.
                    sounds.add(weightedSound.m_213718_(new SingleThreadedRandomSource(42L)));
                }
            }
        }
    }
}
