// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the mod. Starts once every mod has loaded, keeps the biome
// and tag conditions up to date each tick and opens its config screen on its key (B). The stand-in world is all plains.
package io.github.maki99999.biomebeats;

import io.github.maki99999.biomebeats.condition.BiomeCondition;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.condition.NoOtherMusicCondition;
import io.github.maki99999.biomebeats.condition.TagCondition;
import io.github.maki99999.biomebeats.gui.ConfigScreen;
import io.github.maki99999.biomebeats.gui.common.ForwardingScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.util.List;
import java.util.Map;

@Mod("biomebeats")
public class BiomeBeats {
    private static final int KEY_B = 66;
    private static final ResourceLocation WORLD_BIOME = new ResourceLocation("minecraft:plains");
    private static final Map<ResourceLocation, List<ResourceLocation>> BIOME_TAGS = Map.of(
            WORLD_BIOME, List.of(new ResourceLocation("minecraft:is_overworld")),
            new ResourceLocation("minecraft:desert"), List.of(new ResourceLocation("minecraft:is_overworld"), new ResourceLocation("minecraft:is_hot")));
    private static final NoOtherMusicCondition NO_OTHER_MUSIC = new NoOtherMusicCondition();

    public BiomeBeats(FMLJavaModLoadingContext context) {
        context.getModEventBus().register(this);
        MinecraftForge.EVENT_BUS.register(BiomeBeats.class);
    }

    @SubscribeEvent
    public void onLoadComplete(FMLLoadCompleteEvent event) {
        Constants.MUSIC_MANAGER.init();
        BIOME_TAGS.keySet().forEach(biome -> Constants.CONDITION_MANAGER.addCondition(new BiomeCondition(biome)));
        BIOME_TAGS.values().stream().flatMap(List::stream).distinct()
                .forEach(tag -> Constants.CONDITION_MANAGER.addCondition(new TagCondition(tag)));
        Constants.CONDITION_MANAGER.addCondition(NO_OTHER_MUSIC);
        Constants.CONFIG_IO.addListener(Constants.CONDITION_MUSIC_MANAGER);
        Constants.CONFIG_IO.addListener(Constants.CONDITION_MANAGER);
        Constants.CONFIG_IO.load();
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        if (event.getKey() == KEY_B) {
            Minecraft.m_91087_().m_91152_(new ForwardingScreen(new ConfigScreen()));
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Unlike the real mod, which follows the biome at the player's position, this stub reports
        // plains for any loaded level and null when no level is loaded, so the desert and is_hot
        // conditions are never met here.
        ResourceLocation biome = Minecraft.m_91087_().f_91073_ == null ? null : WORLD_BIOME;
        List<ResourceLocation> tags = biome == null ? List.of() : BIOME_TAGS.get(biome);
        for (Condition condition : Constants.CONDITION_MANAGER.getAllConditions()) {
            if (condition instanceof BiomeCondition biomeCondition) {
                biomeCondition.update(biome);
            } else if (condition instanceof TagCondition tagCondition) {
                tagCondition.update(tags);
            }
        }
        NO_OTHER_MUSIC.setConditionMet(biome != null);
    }
}
