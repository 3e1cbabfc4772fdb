// Stand-in for Minecraft: who runs a command; its feedback goes to the chat.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final Consumer<String> chat;

    public CommandSourceStack(ServerPlayer player, Consumer<String> chat) {
        this.player = player;
        this.chat = chat;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * broadcastToOps is ignored here; when it is true, Minecraft also tells operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        chat.accept("[CHAT] " + message.get().getString());
    }

    public void m_81352_(Component message) {
        chat.accept("[CHAT:RED] " + message.getString());
    }
}
