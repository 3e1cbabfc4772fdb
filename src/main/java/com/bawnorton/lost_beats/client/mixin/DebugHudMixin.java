/*
 * Replaces two static drawing methods of the Biome Beats debug HUD. drawMusicTracks lists the
 * playing conditions and then the queued ones, each with its tracks, on the right-hand side.
 * drawConditions lists each combined condition with its children on the left, then the active
 * conditions per category, each followed by a count of that category's inactive conditions. A
 * single AtomicInteger y is handed to every helper, including the target's drawConditionList. Each
 * helper advances it by its own line heights, so sections follow one another without overlapping.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.LostBeatsClient;
import com.bawnorton.lost_beats.client.condition.BuildingCondition;
import com.bawnorton.lost_beats.client.condition.CityStyleCondition;
import com.bawnorton.lost_beats.client.condition.HauntedCondition;
import com.bawnorton.lost_beats.client.condition.HordeCondition;
import com.bawnorton.lost_beats.client.condition.MultiBuildingCondition;
import com.bawnorton.lost_beats.client.extensions.MusicManagerExtension;
import com.google.common.collect.ImmutableList;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.condition.BiomeCondition;
import io.github.maki99999.biomebeats.condition.CombinedCondition;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.condition.ConditionManager;
import io.github.maki99999.biomebeats.condition.TagCondition;
import io.github.maki99999.biomebeats.gui.DebugHud;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.music.MusicTrack;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = DebugHud.class, remap = false)
abstract class DebugHudMixin {
    /**
     * Shadow stub; the body never runs, because calls go to the target's own drawConditionList.
     */
    @Shadow
    private static void drawConditionList(GuiGraphics guiGraphics, Collection<Condition> conditions, Font font, AtomicInteger y, int x, int maxPriority) {
        throw new UnsupportedOperationException("Implemented via mixin");
    }

    @Overwrite
    private static void drawMusicTracks(GuiGraphics guiGraphics, Font font, Collection<Condition> activeConditions) {
        // Track lists start at y=28. Both condition collections are copied into immutable lists,
        // so they stay fixed while drawing, and a null element would make copyOf throw.
        AtomicInteger y = new AtomicInteger(28);
        List<Condition> playingConditions = ImmutableList.copyOf(LostBeatsClient.MUSIC_MANAGER.getPlayingConditions());
        List<Condition> queuedConditions = ImmutableList.copyOf(LostBeatsClient.MUSIC_MANAGER.getQueuedConditions());

        lostbeats$addConditionHeader(guiGraphics, font, y, "Playing Conditions:", playingConditions, true);
        // A 14-pixel gap separates the playing section from the queued section.
        y.addAndGet(14);
        lostbeats$addConditionHeader(guiGraphics, font, y, "Queued Conditions:", queuedConditions, false);
    }

    @Unique
    private static void lostbeats$addConditionHeader(GuiGraphics guiGraphics, Font font, AtomicInteger y, String headerName, List<Condition> conditions, boolean highlightPlaying) {
        int headerWidth = font.m_92895_(headerName);
        guiGraphics.m_280488_(font, headerName, guiGraphics.m_280182_() - headerWidth - 4, y.get(), ChatFormatting.AQUA.m_126665_());

        boolean isWaiting = LostBeatsClient.MUSIC_MANAGER.isWaiting();
        // The waiting line appears only under the playing header, and only while the manager
        // reports waiting.
        boolean showWaiting = isWaiting && highlightPlaying;
        if (showWaiting) {
            y.addAndGet(10);
            String waitingElementName = "-> Waiting";
            int waitingElementNameWidth = font.m_92895_(waitingElementName);
            guiGraphics.m_280488_(font, waitingElementName, guiGraphics.m_280182_() - waitingElementNameWidth - 4, y.get(), ChatFormatting.LIGHT_PURPLE.m_126665_());
        }
        // "None" is drawn only when the list is empty and no waiting line was drawn, so an empty
        // playing list under a waiting state shows just "-> Waiting".
        if (conditions.isEmpty() && !showWaiting) {
            y.addAndGet(10);
            String noElementName = "None";
            int noElementNameWidth = font.m_92895_(noElementName);
            guiGraphics.m_280488_(font, noElementName, guiGraphics.m_280182_() - noElementNameWidth - 4, y.get(), ChatFormatting.WHITE.m_126665_());
        } else if (!conditions.isEmpty()) {
            MusicTrack currentPlayingTrack = Constants.MUSIC_MANAGER.getCurrentMusicTrack();
            // Collects every track of every condition in this section into a set, so a track
            // shared by two conditions counts once. The set is the pool passed to
            // lostbeats$getPercentageWeight.
            Collection<MusicTrack> allTracks = conditions.stream()
                .flatMap(condition -> Constants.CONDITION_MUSIC_MANAGER.getMusicTracksForCondition(condition.getId()).stream())
                .collect(Collectors.toSet());
            for (Condition condition : conditions) {
                Collection<MusicTrack> tracks = Constants.CONDITION_MUSIC_MANAGER.getMusicTracksForCondition(condition.getId());
                // Conditions with no tracks are skipped entirely, so y advances only for
                // conditions that draw lines.
                if (tracks.isEmpty()) {
                    continue;
                }
                String name = "[" + condition.getName() + "]";
                int elementNameWidth = font.m_92895_(name);
                y.addAndGet(10);
                // The condition name is gold only in the playing section and only when its tracks
                // include the current track; otherwise it is red.
                int colour = highlightPlaying && tracks.contains(currentPlayingTrack) ? ChatFormatting.GOLD.m_126665_() : ChatFormatting.RED.m_126665_();
                guiGraphics.m_280488_(font, name, guiGraphics.m_280182_() - elementNameWidth - 4, y.get(), colour);
                for (MusicTrack track : tracks) {
                    String trackName = track.getName();
                    boolean isPlaying = highlightPlaying && track.equals(currentPlayingTrack);
                    // The current track gets the "-> " prefix and no percentage. Its colour is
                    // dark purple while waiting and light purple otherwise.
                    if(isPlaying) {
                        trackName = "-> " + trackName;
                        if(isWaiting) {
                            colour = ChatFormatting.DARK_PURPLE.m_126665_();
                        } else {
                            colour = ChatFormatting.LIGHT_PURPLE.m_126665_();
                        }
                    } else {
                        // The weight is passed through Mth.m_14036_ with bounds 0 and 1 and shown
                        // to one decimal place, e.g. 0.25 becomes " (25.0%)".
                        float weight = Mth.m_14036_(((MusicManagerExtension) Constants.MUSIC_MANAGER).lostbeats$getPercentageWeight(track, allTracks), 0f, 1f);
                        trackName += " (%.1f%%)".formatted(weight * 100);
                        int red = (int) ((1 - weight) * 255);
                        int green = 255;
                        int blue = (int) ((1 - weight) * 255);
                        // Packs the colour as 0xRRGGBB with green fixed at 255. Red and blue fall
                        // as the weight rises: 0.25 gives red=blue=191 (pale green), 1 gives
                        // 0x00FF00, and 0 gives white 0xFFFFFF.
                        colour = (red << 16) | (green << 8) | blue;
                    }
                    int trackNameWidth = font.m_92895_(trackName);
                    int trackX = guiGraphics.m_280182_() - trackNameWidth - 4;
                    // addAndGet returns the advanced y, so each track line sits 10 pixels below
                    // the line before it.
                    int trackY = y.addAndGet(10);
                    guiGraphics.m_280488_(font, trackName, trackX, trackY, colour);
                }
            }
        }
    }

    @Overwrite
    private static void drawConditions(GuiGraphics guiGraphics, Font font, Collection<Condition> allConditions, Collection<Condition> activeConditions) {
        // Starts at y=4. maxPriority is the highest priority among active conditions that have
        // tracks; it picks the blue highlight here and is passed to drawConditionList.
        AtomicInteger y = new AtomicInteger(4);
        int maxPriority = Constants.CONDITION_MUSIC_MANAGER.getHighestPriorityOfConditionsWithMusicTracks(activeConditions);

        // Combined conditions are taken from all conditions, met or not. Every other category is
        // split: active items come from activeConditions, and inactive ones are items of
        // allConditions whose isConditionMet is false.
        Collection<CombinedCondition> combinedConditions = allConditions.stream().filter(x -> x instanceof CombinedCondition).map(x -> (CombinedCondition) x).toList();
        Collection<Condition> biomeConditions = activeConditions.stream().filter(x -> x instanceof BiomeCondition).toList();
        Collection<Condition> inactiveBiomeConditions = allConditions.stream().filter(x -> x instanceof BiomeCondition && !x.isConditionMet()).toList();
        Collection<Condition> biomeTagConditions = activeConditions.stream().filter(x -> x instanceof TagCondition).toList();
        Collection<Condition> inactiveBiomeTagConditions = allConditions.stream().filter(x -> x instanceof TagCondition && !x.isConditionMet()).toList();
        Collection<Condition> cityStyleConditions = activeConditions.stream().filter(x -> x instanceof CityStyleCondition).toList();
        Collection<Condition> inactiveCityStyleConditions = allConditions.stream().filter(x -> x instanceof CityStyleCondition && !x.isConditionMet()).toList();
        // Building and multi-building conditions are listed and counted together.
        Collection<Condition> buildingConditions = activeConditions.stream().filter(x -> x instanceof BuildingCondition || x instanceof MultiBuildingCondition).toList();
        Collection<Condition> inactiveBuildingConditions = allConditions.stream().filter(x -> (x instanceof BuildingCondition || x instanceof MultiBuildingCondition) && !x.isConditionMet()).toList();
        Collection<Condition> hordeConditions = activeConditions.stream().filter(x -> x instanceof HordeCondition).toList();
        Collection<Condition> inactiveHordeConditions = allConditions.stream().filter(x -> x instanceof HordeCondition && !x.isConditionMet()).toList();
        Collection<Condition> hauntedConditions = activeConditions.stream().filter(x -> x instanceof HauntedCondition).toList();
        Collection<Condition> inactiveHauntedConditions = allConditions.stream().filter(x -> x instanceof HauntedCondition && !x.isConditionMet()).toList();
        // "Other" covers any condition of none of the eight types tested here, so each condition
        // lands in exactly one category.
        Collection<Condition> otherConditions = activeConditions.stream().filter(x -> !(x instanceof TagCondition) && !(x instanceof CombinedCondition) && !(x instanceof BiomeCondition) && !(x instanceof CityStyleCondition) && !(x instanceof BuildingCondition) && !(x instanceof MultiBuildingCondition) && !(x instanceof HordeCondition) && !(x instanceof HauntedCondition)).toList();
        Collection<Condition> inactiveOtherConditions = allConditions.stream().filter(x -> !(x instanceof TagCondition) && !(x instanceof CombinedCondition) && !(x instanceof BiomeCondition) && !(x instanceof CityStyleCondition) && !(x instanceof BuildingCondition) && !(x instanceof MultiBuildingCondition) && !(x instanceof HordeCondition) && !(x instanceof HauntedCondition) && !x.isConditionMet()).toList();

        for (CombinedCondition combinedCondition : combinedConditions) {
            // A combined condition and all its child lines share one colour: blue when its
            // priority equals maxPriority, white otherwise.
            int color = ((combinedCondition.getPriority() == maxPriority) ? BiomeBeatsColor.BLUE : BiomeBeatsColor.WHITE).getHex();
            guiGraphics.m_280488_(font, "%s [%d] %s".formatted((combinedCondition.isConditionMet() ? "\u2714" : "\u2716"), combinedCondition.getPriority(), combinedCondition.getName()), 4, y.get(), color);
            y.addAndGet(10);
            // Children are looked up by id, and an unknown id gives null, drawn as a "? [?]
            // <unknown>" placeholder. They are sorted by name in reverse order and indented to
            // x=8.
            combinedCondition.getConditionIds().stream().map(ConditionManager::getCondition).sorted(Comparator.comparing((Condition c) -> c == null ? "" : c.getName()).reversed()).forEach(c -> {
                if (c == null) {
                    guiGraphics.m_280488_(font, "? [?] <unknown>", 8, y.get(), color);
                } else {
                    guiGraphics.m_280488_(font, "%s [%d] %s".formatted((c.isConditionMet() ? "\u2714" : "\u2716"), c.getPriority(), c.getName()), 8, y.get(), color);
                }
                y.addAndGet(10);
            });
        }
        // Adds a 4-pixel gap after the combined block, which may be empty.
        y.addAndGet(4);
        // Biome conditions are drawn at x=4 and tag conditions indented at x=8, followed by the
        // two inactive counts. City styles and buildings use the same layout.
        drawConditionList(guiGraphics, biomeConditions, font, y, 4, maxPriority);
        drawConditionList(guiGraphics, biomeTagConditions, font, y, 8, maxPriority);
        guiGraphics.m_280488_(font, "\u2716 %d inactive Biome Conditions,".formatted(inactiveBiomeConditions.size()), 4, y.get(), BiomeBeatsColor.WHITE.getHex());
        y.addAndGet(10);
        guiGraphics.m_280488_(font, "    %d inactive Tag Conditions".formatted(inactiveBiomeTagConditions.size()), 4, y.get(), BiomeBeatsColor.WHITE.getHex());
        y.addAndGet(14);
        drawConditionList(guiGraphics, cityStyleConditions, font, y, 4, maxPriority);
        drawConditionList(guiGraphics, buildingConditions, font, y, 8, maxPriority);
        guiGraphics.m_280488_(font, "\u2716 %d inactive City Style Conditions,".formatted(inactiveCityStyleConditions.size()), 4, y.get(), BiomeBeatsColor.WHITE.getHex());
        y.addAndGet(10);
        guiGraphics.m_280488_(font, "    %d inactive Building Conditions".formatted(inactiveBuildingConditions.size()), 4, y.get(), BiomeBeatsColor.WHITE.getHex());
        y.addAndGet(14);
        // Horde, haunted and other conditions each get a single list plus one inactive count, with
        // a 14-pixel gap after each pair.
        drawConditionList(guiGraphics, hordeConditions, font, y, 4, maxPriority);
        guiGraphics.m_280488_(font, "\u2716 %d inactive Horde Conditions".formatted(inactiveHordeConditions.size()), 4, y.get(), BiomeBeatsColor.WHITE.getHex());
        y.addAndGet(14);
        drawConditionList(guiGraphics, hauntedConditions, font, y, 4, maxPriority);
        guiGraphics.m_280488_(font, "\u2716 %d inactive Haunted Conditions".formatted(inactiveHauntedConditions.size()), 4, y.get(), BiomeBeatsColor.WHITE.getHex());
        y.addAndGet(14);
        drawConditionList(guiGraphics, otherConditions, font, y, 4, maxPriority);
        // The last count line adds no trailing spacing, because nothing is drawn after it.
        guiGraphics.m_280488_(font, "\u2716 %d inactive Other Conditions".formatted(inactiveOtherConditions.size()), 4, y.get(), BiomeBeatsColor.WHITE.getHex());
    }
}
