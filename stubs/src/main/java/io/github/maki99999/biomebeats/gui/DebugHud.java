// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): its debug overlay: the active conditions at the left, the current music track at the right.
package io.github.maki99999.biomebeats.gui;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.music.MusicTrack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import java.util.Collection;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

public class DebugHud {
    public static void render(GuiGraphics guiGraphics) {
        Font font = Minecraft.m_91087_().f_91062_;
        Collection<Condition> activeConditions = Constants.CONDITION_MANAGER.getActiveConditions();
        drawConditions(guiGraphics, font, Constants.CONDITION_MANAGER.getAllConditions(), activeConditions);
        drawMusicTracks(guiGraphics, font, activeConditions);
    }

    private static void drawConditions(GuiGraphics guiGraphics, Font font, Collection<Condition> allConditions, Collection<Condition> activeConditions) {
        AtomicInteger y = new AtomicInteger(4);
        int maxPriority = Constants.CONDITION_MUSIC_MANAGER.getHighestPriorityOfConditionsWithMusicTracks(activeConditions);
        drawConditionList(guiGraphics, activeConditions, font, y, 4, maxPriority);
        guiGraphics.m_280488_(font, "%d inactive Conditions".formatted(allConditions.size() - activeConditions.size()), 4, y.get(), BiomeBeatsColor.WHITE.getHex());
    }

    private static void drawMusicTracks(GuiGraphics guiGraphics, Font font, Collection<Condition> activeConditions) {
        MusicTrack track = Constants.MUSIC_MANAGER.getCurrentMusicTrack();
        String text = "-> " + (track == null ? "None" : track.getName());
        guiGraphics.m_280488_(font, text, guiGraphics.m_280182_() - font.m_92895_(text) - 4, 4, BiomeBeatsColor.WHITE.getHex());
    }

    private static void drawConditionList(GuiGraphics guiGraphics, Collection<Condition> conditions, Font font, AtomicInteger y, int x, int maxPriority) {
        for (Condition condition : conditions.stream().sorted(Comparator.comparingInt(Condition::getPriority).reversed()).toList()) {
            int color = (condition.getPriority() == maxPriority ? BiomeBeatsColor.BLUE : BiomeBeatsColor.WHITE).getHex();
            guiGraphics.m_280488_(font, "[%d] %s".formatted(condition.getPriority(), condition.getName()), x, y.get(), color);
            y.addAndGet(10);
        }
    }
}
