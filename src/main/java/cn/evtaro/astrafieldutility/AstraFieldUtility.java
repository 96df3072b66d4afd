/*
 * Adds two disguise items that differ only in duration (60,000 and 300,000 ms), puts them into one
 * creative tab, and sets up the network channel. The constructor runs once at mod load. It
 * attaches the deferred item register and the tab listener to the mod event bus, then registers
 * the packet type.
 */
package cn.evtaro.astrafieldutility;

import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(AstraFieldUtility.ID)
public final class AstraFieldUtility {
    public static final String ID = "astrafieldutility";

    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);

    /**
     * These durations must be exactly the two values TimedIdentityState.activate accepts; any
     * other value would make every use of the item fail.
     */
    public static final RegistryObject<Item> DISGUISE_MASK = ITEMS.register("disguise_mask",
            () -> new DisguiseItem(60_000));

    public static final RegistryObject<Item> HOLOGRAPHIC_DISGUISER = ITEMS.register("holographic_identity_disguiser",
            () -> new DisguiseItem(300_000));

    public AstraFieldUtility() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        bus.addListener(AstraFieldUtility::creative);
        FeatureNetwork.register();
    }

    private static void creative(BuildCreativeModeTabContentsEvent event) {
        // The tab key is matched by its full string form, so the items go only into the tab whose
        // id equals that string.
        if (event.getTabKey().m_135782_().toString().equals("minecraft:tools_and_utilities")) {
            event.accept(DISGUISE_MASK);
            event.accept(HOLOGRAPHIC_DISGUISER);
        }
    }
}
