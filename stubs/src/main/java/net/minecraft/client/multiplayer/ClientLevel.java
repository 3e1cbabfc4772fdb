// Stand-in for Minecraft: the world as the client sees it.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
