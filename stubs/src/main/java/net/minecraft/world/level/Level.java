// Stand-in for Minecraft: a world.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public abstract class Level {
    public abstract MinecraftServer m_7654_();
}
