// Stand-in for Forge: a packet's arrival; its work is queued on the game thread.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, Minecraft.m_91087_());
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
