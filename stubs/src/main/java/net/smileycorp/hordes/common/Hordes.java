// Stand-in for Hordes (net.smileycorp.hordes): the mod; `/hordes start` and `/hordes end` start and end a horde for the player.
package net.smileycorp.hordes.common;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.smileycorp.hordes.common.event.HordeEndEvent;
import net.smileycorp.hordes.common.event.HordeStartEvent;

@Mod("hordes")
public class Hordes {
    private final Set<ServerPlayer> hordes = new HashSet<>();

    public Hordes() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("hordes")
                .then(Commands.m_82127_("start").executes(context -> {
                    CommandSourceStack source = context.getSource();
                    if (!hordes.add(source.getPlayer())) {
                        source.m_81352_(Component.m_237113_("A horde is already active"));
                        return 0;
                    }
                    MinecraftForge.EVENT_BUS.post(new HordeStartEvent(source.getPlayer()));
                    source.m_288197_(() -> Component.m_237113_("Started a horde"), true);
                    return 1;
                }))
                .then(Commands.m_82127_("end").executes(context -> {
                    CommandSourceStack source = context.getSource();
                    if (!hordes.remove(source.getPlayer())) {
                        source.m_81352_(Component.m_237113_("No horde is active"));
                        return 0;
                    }
                    MinecraftForge.EVENT_BUS.post(new HordeEndEvent(source.getPlayer()));
                    source.m_288197_(() -> Component.m_237113_("Ended the horde"), true);
                    return 1;
                })));
    }
}
