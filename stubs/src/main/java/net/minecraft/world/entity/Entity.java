// Stand-in for Minecraft: something in a world with a position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import java.util.UUID;

public abstract class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private BlockPos position = new BlockPos(0, 64, 0);

    protected Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public BlockPos m_20183_() {
        return position;
    }

    /**
     * Takes whole numbers, where Minecraft's Entity.teleportTo takes doubles.
     */
    public void teleportTo(int x, int y, int z) {
        position = new BlockPos(x, y, z);
    }
}
