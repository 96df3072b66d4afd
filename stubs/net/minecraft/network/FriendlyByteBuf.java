// Stand-in for Minecraft's FriendlyByteBuf, over a Netty buffer.
package net.minecraft.network;

import java.util.UUID;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf; Minecraft's FriendlyByteBuf extends ByteBuf instead.
 */
public record FriendlyByteBuf(ByteBuf source) {
    public void m_130077_(UUID uuid) { writeLong(uuid.getMostSignificantBits()); writeLong(uuid.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
    public void writeLong(long value) { source.writeLong(value); }
    public long readLong() { return source.readLong(); }
}
