// Stand-in for Minecraft: a registry type, only named by registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
