/*
 * Keeps a client-side deadline for each player, set by server packets, and hides that player's
 * name tag until the deadline passes. Deadlines are absolute monotonic milliseconds (nanoTime /
 * 1,000,000), so wall-clock changes do not affect them. The map is cleared on logout so entries
 * never carry over to another server.
 */
package cn.evtaro.astrafieldutility;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AstraFieldUtility.ID, value = Dist.CLIENT)
public final class ClientIdentityEvents {
    private static final Map<UUID, Long> DEADLINES = new HashMap<>();

    private ClientIdentityEvents() {
    }

    static void accept(FeatureNetwork.NameVisibility packet) {
        if (packet.remainingMillis() <= 0) {
            DEADLINES.remove(packet.player());
        } else {
            // Turns the relative time into a local deadline. For example, a local clock of 5,000
            // plus 60,000 remaining gives 65,000. Each later packet for the same player replaces
            // the stored deadline.
            DEADLINES.put(packet.player(),
                    System.nanoTime() / 1_000_000L + packet.remainingMillis());
        }
    }

    /**
     * Lowest priority makes this listener run after the others, so its DENY is the result that
     * stands.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void name(RenderNameTagEvent event) {
        if (event.getEntity() instanceof Player player) {
            Long deadline = DEADLINES.get(player.m_20148_());
            if (deadline == null) {
                return;
            }
            // If no zero packet arrived, an expired entry is removed here the first time that
            // player's tag is rendered after the deadline.
            if (deadline <= System.nanoTime() / 1_000_000L) {
                DEADLINES.remove(player.m_20148_());
            } else {
                event.setResult(Event.Result.DENY);
            }
        }
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        DEADLINES.clear();
    }
}
