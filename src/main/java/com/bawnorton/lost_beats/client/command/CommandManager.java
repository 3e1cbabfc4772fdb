/*
 * Registers the client-side lostbeats command with subcommands seek, skip, duration, pause and
 * resume. Seek, skip and duration delegate to the mod's SmartMusicManager, passing two callbacks
 * built on the command source, the first of which wraps each message in a supplier with a false
 * flag. Pause and resume call the shared music manager from Constants directly and take no
 * callbacks.
 */
package com.bawnorton.lost_beats.client.command;

import com.bawnorton.lost_beats.client.LostBeatsClient;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import io.github.maki99999.biomebeats.Constants;

import net.minecraft.commands.Commands;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CommandManager {
    @SubscribeEvent
    public static void register(RegisterClientCommandsEvent event) {

        // Each subcommand hangs off the root through then, so input such as "lostbeats seek -30"
        // reaches the seek lambda with seconds equal to -30.
        event.getDispatcher().register(Commands.m_82127_("lostbeats")
                .then(Commands.m_82127_("seek")
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer())
                                .executes(context -> {
                                    // The integer argument has no bounds, so negative and positive
                                    // values alike are passed on unchanged as the delta.
                                    int deltaSeconds = IntegerArgumentType.getInteger(context, "seconds");
                                    LostBeatsClient.MUSIC_MANAGER.seek(
                                            deltaSeconds,
                                            message -> context.getSource().m_288197_(() -> message, false),
                                            context.getSource()::m_81352_
                                    );
                                    // Returning 1 reports one success to the dispatcher regardless
                                    // of what the music manager did; failures travel only through
                                    // the callbacks.
                                    return 1;
                                })
                        )
                )
                .then(Commands.m_82127_("skip")
                        .executes(context -> {
                            LostBeatsClient.MUSIC_MANAGER.skip(
                                    message -> context.getSource().m_288197_(() -> message, false),
                                    context.getSource()::m_81352_
                            );
                            return 1;
                        })
                )
                .then(Commands.m_82127_("duration")
                        .executes(context -> {
                            LostBeatsClient.MUSIC_MANAGER.getDuration(
                                    message -> context.getSource().m_288197_(() -> message, false),
                                    context.getSource()::m_81352_
                            );
                            return 1;
                        })
                )
                .then(Commands.m_82127_("pause")
                        .executes(context -> {
                            // No feedback is sent for pause or resume, since these bypass
                            // SmartMusicManager.
                            Constants.MUSIC_MANAGER.pause();
                            return 1;
                        })
                )
                .then(Commands.m_82127_("resume")
                        .executes(context -> {
                            Constants.MUSIC_MANAGER.resume();
                            return 1;
                        })
                )
        );
    }
}
