/*
 * Owns the server's single TimedIdentityState and keeps clients in step with it. An item first
 * calls activate and then sync. At the end of every server tick, passed deadlines are removed and
 * a zero is sent to the player and its trackers. Every 20 ticks the remaining times are resent so
 * client deadlines stay correct. Joining players receive every active entry, and a player that
 * starts tracking another receives that target's time. Static state and the tick counter are reset
 * when the server stops.
 */
package cn.evtaro.astrafieldutility;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = AstraFieldUtility.ID)
public final class MaskServerEvents {
    private static final TimedIdentityState STATE = new TimedIdentityState();
    private static final Logger LOG = LoggerFactory.getLogger(AstraFieldUtility.ID);
    /**
     * Counts END-phase ticks and is used only for the every-20 cadence; it resets on server stop.
     */
    private static int ticks;

    private MaskServerEvents() {
    }

    /**
     * Uses the same monotonic base as the client. Only relative remaining times are sent, so each
     * side's different nanoTime origin does not matter.
     */
    static long now() {
        return System.nanoTime() / 1_000_000L;
    }

    static boolean activate(ServerPlayer player, long durationMillis) {
        return STATE.activate(player.m_20148_(), now(), durationMillis);
    }

    static void sync(ServerPlayer player) {
        sendTracking(player, STATE.remaining(player.m_20148_(), now()));
    }

    /**
     * Send failures are caught and only the exception class is logged, so item use and ticking
     * continue. The periodic resync resends any time still active.
     */
    private static void sendTracking(ServerPlayer player, long remaining) {
        try {
            FeatureNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                    new FeatureNetwork.NameVisibility(player.m_20148_(), remaining));
        } catch (RuntimeException e) {
            LOG.warn("Disguise visibility sync deferred: {}", e.getClass().getSimpleName());
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Tick events fire in START and END phases; filtering to END makes the work run once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        // If an expired player is not found online, the entry is still removed but no packet is
        // sent; clients drop their copies lazily when rendering.
        STATE.expire(now(), (uuid, remaining) -> {
            ServerPlayer player = server.m_6846_().m_11259_(uuid);
            if (player != null) {
                sendTracking(player, 0L);
            }
        });
        // Resync remaining time to trackers once per second
        if (++ticks % 20 == 0) {
            // Values passed here are already capped at 300,000, so they pass the decode range
            // check on clients.
            STATE.forEachActive(now(), (uuid, remaining) -> {
                ServerPlayer player = server.m_6846_().m_11259_(uuid);
                if (player != null) {
                    sendTracking(player, remaining);
                }
            });
        }
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Only the joining player receives these packets, one for each active deadline, which
        // brings its map up to date with players already hidden.
        STATE.forEachActive(now(), (uuid, remaining) -> FeatureNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new FeatureNetwork.NameVisibility(uuid, remaining)));
    }

    @SubscribeEvent
    public static void tracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getTarget() instanceof Player target)) {
            return;
        }
        // Only a positive time is sent; an untracked or expired target needs no packet because
        // clients show tags when they have no entry.
        long remaining = STATE.remaining(target.m_20148_(), now());
        if (remaining > 0) {
            FeatureNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new FeatureNetwork.NameVisibility(target.m_20148_(), remaining));
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // The fields are static and would outlive this server otherwise, so deadlines and the tick
        // count start fresh on the next server start.
        STATE.clear();
        ticks = 0;
    }
}
