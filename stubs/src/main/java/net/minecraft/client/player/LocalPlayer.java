// Stand-in for Minecraft: the player as the client sees it.
package net.minecraft.client.player;

public class LocalPlayer {
}
