// Stand-in for Forge: a channel of indexed packets. Sending encodes a packet into bytes and decodes it again on arrival,
// as a connection would; the stand-in game has one client, so a packet to a player arrives at that client while the
// player is in the world.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAcceptedVersions;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAcceptedVersions) {
        this.name = name;
        this.version = version.get();
        this.clientAcceptedVersions = clientAcceptedVersions;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M packet) {
        // Skips players missing from their level's player list; Forge sends through the player's
        // connection instead.
        if (target.target() instanceof ServerPlayer player && !((ServerLevel) player.m_9236_()).m_6907_().contains(player)) {
            return;
        }
        deliver(packet);
    }

    public <M> void sendToServer(M packet) {
        deliver(packet);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M packet) {
        // Checks the version on every send; Forge checks once, when connecting.
        if (!clientAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + " refuses version " + version);
        }
        Message<M> message = (Message<M>) byType.get(packet.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130070_(String.valueOf(message.index));
        message.encoder.accept(packet, buf);
        Message<Object> received = (Message<Object>) byIndex.get(Integer.parseInt(buf.m_130277_()));
        Object decoded = received.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        // Runs the handler at once on the sending thread; Forge calls it on a network thread.
        received.handler.accept(decoded, () -> context);
    }
}
