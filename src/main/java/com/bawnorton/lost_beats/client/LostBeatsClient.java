/*
 * Client setup that adds the mod's extra music conditions to the shared condition manager and ties
 * the config lifecycle to SmartMusicManager. On setup, each condition is added and subscribed to
 * its integration's manager only when that integration is present. A config listener moves song
 * patterns between the manager and the config around every change. Finally the music manager and
 * the command handlers are registered on the Forge event bus.
 */
package com.bawnorton.lost_beats.client;

import com.bawnorton.lost_beats.LostBeats;
import com.bawnorton.lost_beats.client.command.CommandManager;
import com.bawnorton.lost_beats.client.condition.HordeCondition;
import com.bawnorton.lost_beats.client.condition.NoCityStyleCondition;
import com.bawnorton.lost_beats.client.extensions.ConditionExtension;
import com.bawnorton.lost_beats.client.extensions.GeneralConfigExtension;
import com.bawnorton.lost_beats.client.mixin.accessor.ConfigIOAccessor;
import com.bawnorton.lost_beats.client.music.SmartMusicManager;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.config.ConditionConfig;
import io.github.maki99999.biomebeats.config.ConfigChangeListener;
import io.github.maki99999.biomebeats.config.MainConfig;

import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = LostBeats.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class LostBeatsClient {
    public static final SmartMusicManager MUSIC_MANAGER = new SmartMusicManager();

    /**
     * Single instances shared between the condition manager, which evaluates them, and the
     * integration managers, which push state changes into them.
     */
    private static final HordeCondition HORDE_CONDITION = new HordeCondition();
    private static final NoCityStyleCondition NO_CITY_STYLE_CONDITION = new NoCityStyleCondition();

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        LostBeats.getCompat().getHordesCompat().ifPresent(compat -> {
            Constants.CONDITION_MANAGER.addCondition(HORDE_CONDITION);
            compat.getHordeManager().addChangeListener(HORDE_CONDITION);
        });
        LostBeats.getCompat().getLostCitiesCompat().ifPresent(compat -> {
            Constants.CONDITION_MANAGER.addCondition(NO_CITY_STYLE_CONDITION);
            compat.getCityStyleManager().addChangeListener(NO_CITY_STYLE_CONDITION);
        });

        Constants.CONFIG_IO.addListener(new ConfigChangeListener() {
            // Before a change, the patterns currently held by the music manager are written into
            // the general config, so the config starts from the patterns in use.
            @Override
            public void beforeConfigChange(MainConfig mainConfig) {
                ((GeneralConfigExtension) mainConfig.getGeneralConfig()).lostbeats$setSongRegexes(MUSIC_MANAGER.getSongPatterns());
            }

            @Override
            public void afterConfigChange(MainConfig mainConfig) {
                // After the change, the patterns are read back before tracks and groups are
                // reloaded, so the reload runs with the updated patterns already set.
                MUSIC_MANAGER.setSongPatterns(((GeneralConfigExtension) mainConfig.getGeneralConfig()).lostbeats$getSongRegexes());
                Constants.MUSIC_MANAGER.reloadMusicTracksAndGroups();
                // Only the horde condition is re-read here; the city-style condition's priority is
                // not refreshed by this listener.
                LostBeats.getCompat().getHordesCompat().ifPresent(compat ->
                        updateConditionFromConfig(HORDE_CONDITION));
            }
        });

        MinecraftForge.EVENT_BUS.register(MUSIC_MANAGER);
        MinecraftForge.EVENT_BUS.register(CommandManager.class);
    }

    /**
     * Copies the priority and the yield-to-lower-priority flag from the config entry whose key
     * matches the condition's id.
     */
    public static void updateConditionFromConfig(Condition condition) {
        Map<String, ConditionConfig> conditionConfigById = ((ConfigIOAccessor) Constants.CONFIG_IO)
                .lostbeats$config().getConditionConfigById();
        // HORDE_CONDITION, for example, is looked up under "horde:active".
        ConditionConfig conditionConfig = conditionConfigById.get(condition.getId());
        // A condition with no config entry keeps its current priority and flag.
        if (conditionConfig != null) {
            condition.setPriority(conditionConfig.getPriority());
            ((ConditionExtension) condition).lostbeats$setYieldToLowerPriority(
                    ((ConditionExtension) conditionConfig).lostbeats$getYieldToLowerPriority());
        }
    }
}
