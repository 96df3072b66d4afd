// Stand-in for Forge's PacketDistributor; every player here tracks every other.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public record PacketDistributor<T>(Function<T, List<ServerPlayer>> players) {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(
            entity -> ServerLifecycleHooks.getCurrentServer().m_6846_().players);

    /**
     * Returns the players themselves, where Forge's with returns a PacketTarget.
     */
    public List<ServerPlayer> with(Supplier<T> input) { return players.apply(input.get()); }
}
