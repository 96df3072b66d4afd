// Stand-in for Minecraft's SnowballItem: its use takes one from the stack.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SnowballItem extends Item {
    public SnowballItem() { super(new Properties().m_41487_(16)); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Shrinks even in creative, where Minecraft's SnowballItem does not.
        player.m_21120_(hand).m_41774_(1);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
