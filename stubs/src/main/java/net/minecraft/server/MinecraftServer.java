// Stand-in for Minecraft: the integrated server, with one level and a tick counter.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;

import java.util.List;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel(this);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private int tickCount;

    public int m_129921_() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
    }

    public ServerLevel overworld() {
        return level;
    }

    public Iterable<ServerLevel> m_129785_() {
        // Lists just this one level; the game's server also holds the nether and the end.
        return List.of(level);
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }
}
