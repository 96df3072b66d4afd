// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public Component actionBar;

    public ServerPlayer(String name) { super(name); }

    public void m_5661_(Component message, boolean actionBar) {
        // The stub drops chat messages; Minecraft shows them.
        if (actionBar) this.actionBar = message;
    }
}
