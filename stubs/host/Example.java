// The start: plays the host as a single-player client and prints each step. Needs the Mixin agent.
package host;

import cn.evtaro.astrafieldutility.AstraFieldUtility;
import cn.evtaro.astrafieldutility.ClientIdentityEvents;
import cn.evtaro.astrafieldutility.MaskServerEvents;
import cn.evtaro.dwcorporate.CompanyGuideContent;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        Item snowball = new SnowballItem();
        // The game registers vanilla items itself; here the snowball is put into the item map by
        // hand before the mods load.
        ForgeRegistries.ITEMS.put(new ResourceLocation("minecraft", "snowball"), snowball);
        ModLoader.load(AstraFieldUtility.class, ClientIdentityEvents.class, MaskServerEvents.class);
        System.out.println("Items: " + ForgeRegistries.ITEMS.keySet());
        for (String tab : new String[] {"tools_and_utilities", "combat"}) {
            var event = new BuildCreativeModeTabContentsEvent(new ResourceKey<>(new ResourceLocation("minecraft", tab)));
            FMLJavaModLoadingContext.get().getModEventBus().post(event);
            System.out.println("Tab minecraft:" + tab + " gets " + event.items.stream().map(Example::id).toList());
        }

        MinecraftServer server = new MinecraftServer();
        ServerPlayer alex = new ServerPlayer("Alex");
        ServerPlayer steve = new ServerPlayer("Steve");
        server.m_6846_().placeNewPlayer(alex);
        use(alex, AstraFieldUtility.HOLOGRAPHIC_DISGUISER.get(), 2);
        Minecraft.player = steve.m_20148_();
        server.m_6846_().placeNewPlayer(steve);
        System.out.println("Steve, this client, joins; Alex's name tag shown: " + Minecraft.renderNameTag(alex));
        use(alex, AstraFieldUtility.DISGUISE_MASK.get(), 3);
        for (int tick = 0; tick < 20; tick++) server.tick();
        System.out.println("20 ticks later, Alex's name tag shown: " + Minecraft.renderNameTag(alex));
        steve.gameMode.creative = true;
        System.out.println("Steve switches to creative mode");
        use(steve, AstraFieldUtility.DISGUISE_MASK.get(), 5);
        use(steve, snowball, 16);
        System.out.println("Guide: " + CompanyGuideContent.title() + " / " + CompanyGuideContent.chapter(1) + " / " + CompanyGuideContent.footer());
        Minecraft.logout();
        System.out.println("Steve logs out; Alex's name tag shown: " + Minecraft.renderNameTag(alex));
        server.stop();
        System.out.println("Server stopped");
    }

    private static void use(ServerPlayer player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.actionBar = null;
        // In real play this call is reached through a client packet; here it is made directly, on
        // a server-side level.
        var result = player.gameMode.m_6261_(player, new Level(false), stack, InteractionHand.MAIN_HAND);
        System.out.println(player.name + " uses " + count + " " + id(item) + ": " + result + ", " + player.actionBar
                + ", " + player.m_21120_(InteractionHand.MAIN_HAND).m_41613_() + " left");
    }

    private static ResourceLocation id(Item item) {
        // Throws if the item was never put into the registry.
        return ForgeRegistries.ITEMS.entrySet().stream().filter(entry -> entry.getValue() == item).findFirst().orElseThrow().getKey();
    }
}
