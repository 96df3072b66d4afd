/*
 * Redirects a single count-setting call inside the server player game mode's item-use method, so a
 * disguise mask or holographic disguiser keeps a one-item consumption instead of having its count
 * reset.
 */
package cn.evtaro.astrafieldutility.mixin;

import cn.evtaro.astrafieldutility.AstraFieldUtility;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ServerPlayerGameMode.class, remap = false)
public abstract class DisguiseCreativeConsumptionMixin {
    /**
     * require and allow of 1 make the mixin fail unless exactly one call site matches. The
     * trailing parameters are the target method's arguments, captured so they can be compared with
     * the stack.
     */
    @Redirect(
            method = "m_6261_",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;m_41764_(I)V"),
            require = 1,
            allow = 1
    )
    private void astra$preserveDisguiseConsumption(
            ItemStack stack,
            int amount,
            ServerPlayer player,
            Level level,
            ItemStack usedStack,
            InteractionHand hand
    ) {
        boolean isDisguise = stack.m_41720_() == AstraFieldUtility.DISGUISE_MASK.get()
                || stack.m_41720_() == AstraFieldUtility.HOLOGRAPHIC_DISGUISER.get();

        // 创造模式下原版会把物品数量恢复为使用前的值；伪装物品恰好消耗了一个时跳过恢复，保留这次消耗。
        if (stack == usedStack && isDisguise && amount > 0 && stack.m_41613_() == amount - 1) {
            // Example: amount 5 and a current count of 4 means exactly one item was used, so the
            // count stays at 4.
            return;
        }

        // Every other case keeps the original call: a different stack, a non-disguise item, or a
        // count that dropped by none or more than one.
        stack.m_41764_(amount);
    }
}
