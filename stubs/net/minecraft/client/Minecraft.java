// Stand-in for Minecraft's client: its player, name tags and logout.
package net.minecraft.client;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public final class Minecraft {
    /**
     * A UUID here, unlike Minecraft's player field, which holds a LocalPlayer.
     */
    public static UUID player;

    public static boolean renderNameTag(Entity entity) {
        return MinecraftForge.EVENT_BUS.post(new RenderNameTagEvent(entity)).getResult() != Event.Result.DENY;
    }

    public static void logout() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player = null;
    }
}
