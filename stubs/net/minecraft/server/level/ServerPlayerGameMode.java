// Stand-in for Minecraft's ServerPlayerGameMode: item use, restoring the count in creative mode.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayerGameMode {
    public boolean creative;

    /**
     * No spectator or cooldown check here; Minecraft's version passes on both before calling the
     * item.
     */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> used = stack.m_41720_().m_7203_(level, player, hand);
        ItemStack result = used.object();
        if (result != stack || result.m_41613_() != count) {
            if (creative) result.m_41764_(count);
            player.setItemInHand(hand, result.m_41619_() ? ItemStack.f_41583_ : result);
        }
        return used.result();
    }
}
