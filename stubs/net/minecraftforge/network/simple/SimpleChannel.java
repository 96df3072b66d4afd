// Stand-in for Forge's SimpleChannel: this JVM's client player decodes and handles what is sent to it.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Object, Message<?>> messages = new HashMap<>();

    /**
     * The direction argument is ignored, while Forge uses it to reject a message arriving on the
     * wrong side.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        messages.put(index, message);
        messages.put(type, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(List<ServerPlayer> target, M message) {
        Message<M> sent = (Message<M>) messages.get(message.getClass());
        for (ServerPlayer player : target) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            buffer.source().writeByte(sent.index());
            sent.encoder().accept(message, buffer);
            if (player.m_20148_().equals(Minecraft.player)) {
                Message<M> received = (Message<M>) messages.get((int) buffer.source().readByte());
                NetworkEvent.Context context = new NetworkEvent.Context();
                received.handler().accept(received.decoder().apply(buffer), () -> context);
            }
        }
    }
}
