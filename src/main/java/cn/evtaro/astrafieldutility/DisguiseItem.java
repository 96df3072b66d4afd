/*
 * An item that, when used on the server, starts or lengthens a timed name-tag hide for its user.
 * The stack is changed only if the new deadline is later than any current one. After that, the new
 * remaining time is sent to the user and to players tracking them.
 */
package cn.evtaro.astrafieldutility;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

final class DisguiseItem extends Item {
    private final long durationMillis;

    DisguiseItem(long durationMillis) {
        super(new Properties().m_41487_(16));
        this.durationMillis = durationMillis;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The client side returns a result at once and changes nothing; the server makes the
        // decision.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, true);
        }
        // If any of these checks fails, or the held stack is not this item, the stack is returned
        // unchanged and the state is not touched.
        if (!(player instanceof ServerPlayer serverPlayer)
                || !player.m_6084_() || player.m_5833_() || stack.m_41619_() || stack.m_41720_() != this) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Activation fails when the current deadline is the same or later. For example, with 200 s
        // left from the long item, using the 60 s mask changes nothing.
        if (!MaskServerEvents.activate(serverPlayer, durationMillis)) {
            serverPlayer.m_5661_(Component.m_237113_("已有更长的头顶名称隐藏时间，未消耗道具。"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // The stack is changed only after activate has stored the new deadline, and sync then
        // sends the stored remaining time.
        stack.m_41774_(1);
        MaskServerEvents.sync(serverPlayer);
        serverPlayer.m_5661_(Component.m_237113_("头顶名称已隐藏 " + (durationMillis / 1000) + " 秒。"), true);
        return InteractionResultHolder.m_19090_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
    }
}
