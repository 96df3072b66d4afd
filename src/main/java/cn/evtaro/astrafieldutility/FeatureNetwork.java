/*
 * Defines a server-to-client channel whose one message tells a client how many milliseconds a
 * player's name tag stays hidden. encode writes the UUID and then a long, and decode reads them in
 * the same order. decode also rejects any duration outside the range the server can produce.
 * handle moves the client update onto the main thread, where ClientIdentityEvents keeps its
 * deadline map. Zero remaining tells the client to clear that player.
 */
package cn.evtaro.astrafieldutility;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class FeatureNetwork {
    /**
     * Client and server predicates both accept only this exact string, so changing the supplied
     * version also means changing both checks.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(AstraFieldUtility.ID, "main"),
            () -> "identity-1",
            version -> "identity-1".equals(version),
            version -> "identity-1".equals(version));

    private FeatureNetwork() {
    }

    static void register() {
        // Discriminator 0 is registered for the play-to-client direction only.
        CHANNEL.registerMessage(0, NameVisibility.class,
                NameVisibility::encode, NameVisibility::decode,
                NameVisibility::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public record NameVisibility(UUID player, long remainingMillis) {
        static void encode(NameVisibility packet, FriendlyByteBuf buffer) {
            buffer.m_130077_(packet.player());
            buffer.writeLong(packet.remainingMillis());
        }

        static NameVisibility decode(FriendlyByteBuf buffer) {
            UUID player = buffer.m_130259_();
            long remaining = buffer.readLong();
            // The server caps remaining time at 300,000, so any value outside 0 to 300,000 throws
            // while decoding. Zero is allowed because it means clear.
            if (remaining < 0 || remaining > 300_000L) {
                throw new IllegalArgumentException("Invalid disguise duration");
            }
            return new NameVisibility(player, remaining);
        }

        static void handle(NameVisibility packet, Supplier<NetworkEvent.Context> context) {
            NetworkEvent.Context ctx = context.get();
            // Work is queued because the client map is a plain HashMap read during rendering.
            // DistExecutor runs ClientIdentityEvents.accept only on the client distribution.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientIdentityEvents.accept(packet)));
            ctx.setPacketHandled(true);
        }
    }
}
