/*
 * Drives the mod end to end through the host stubs: items are used through the server game mode,
 * the test sends its own packets over FeatureNetwork's channel, and each result is read back
 * through the client's name-tag check. The mod loads once, and each test gets a new server where
 * client and other have joined and track each other. Many tests first send a zero so the client
 * shows a tag again. That way only the server step under test can hide it.
 */
package cn.evtaro.astrafieldutility;

import static cn.evtaro.astrafieldutility.AstraFieldUtility.*;
import static net.minecraft.client.Minecraft.renderNameTag;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

/** The mod through the host; "client" is this JVM's player. */
class AstraFieldUtilityTest {
    static final Level LEVEL = new Level(false);
    MinecraftServer server;
    /**
     * A name always maps to the same UUID, so mod state kept per UUID would outlive a test without
     * the teardown in stop.
     */
    final ServerPlayer client = new ServerPlayer("client");
    final ServerPlayer other = new ServerPlayer("other");

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        ModLoader.load(AstraFieldUtility.class, ClientIdentityEvents.class, MaskServerEvents.class);
    }

    @BeforeEach
    void start() {
        server = new MinecraftServer();
        Minecraft.player = client.m_20148_();
        server.m_6846_().placeNewPlayer(client);
        server.m_6846_().placeNewPlayer(other);
    }

    @AfterEach
    void stop() {
        // Logout clears the client's hides. Stopping posts ServerStoppedEvent, which clears the
        // server's hides and its tick count.
        Minecraft.logout();
        server.stop();
    }

    /** The host's item use: its result and the count left in hand. */
    String use(ServerPlayer player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemInHand(MAIN_HAND, stack);
        // Reads the count from the hand, not from stack, since the game mode may put another stack
        // there: using the last disguiser leaves the empty stack, giving "SUCCESS 0".
        return player.gameMode.m_6261_(player, LEVEL, stack, MAIN_HAND) + " " + player.m_21120_(MAIN_HAND).m_41613_();
    }

    InteractionResult useMask(Level level) {
        // Calls the mask's use directly and skips the game mode, so nothing is restored or swapped
        // in hand, and level picks the side.
        return DISGUISE_MASK.get().m_7203_(level, other, MAIN_HAND).result();
    }

    void send(ServerPlayer hidden, long remaining) {
        // Sends as the server would, to client only; remaining is in milliseconds, and 0 shows the
        // tag again.
        FeatureNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> client), new FeatureNetwork.NameVisibility(hidden.m_20148_(), remaining));
    }

    void ticks(int count) {
        for (int tick = 0; tick < count; tick++) server.tick();
    }

    @Test
    void modLoadRegistersBothItems() {
        assertSame(DISGUISE_MASK.get(), ForgeRegistries.ITEMS.get(new ResourceLocation(ID, "disguise_mask")));
        assertSame(HOLOGRAPHIC_DISGUISER.get(), ForgeRegistries.ITEMS.get(new ResourceLocation(ID, "holographic_identity_disguiser")));
    }

    @Test
    void onlyTheToolsTabReceivesTheItems() {
        for (String tab : new String[] {"tools_and_utilities", "combat"}) {
            var event = new BuildCreativeModeTabContentsEvent(new ResourceKey<>(new ResourceLocation("minecraft", tab)));
            FMLJavaModLoadingContext.get().getModEventBus().post(event);
            assertEquals(tab.equals("combat") ? List.of() : List.of(DISGUISE_MASK.get(), HOLOGRAPHIC_DISGUISER.get()), event.items);
        }
    }

    @Test
    void useHidesTheUserAndTakesOneUnlessAnEqualOrLaterDeadlineStands() {
        assertEquals("SUCCESS 1", use(other, DISGUISE_MASK.get(), 2));
        assertEquals("头顶名称已隐藏 60 秒。", other.actionBar.text());
        assertFalse(renderNameTag(other));
        assertEquals("SUCCESS 0", use(other, HOLOGRAPHIC_DISGUISER.get(), 1));
        assertEquals("头顶名称已隐藏 300 秒。", other.actionBar.text());
        // A mask would end about 240 s before the standing 300-second deadline, so use fails and
        // all three stay in hand.
        assertEquals("FAIL 3", use(other, DISGUISE_MASK.get(), 3));
        assertEquals("已有更长的头顶名称隐藏时间，未消耗道具。", other.actionBar.text());
    }

    @Test
    void useChangesNothingOnTheClientOrForAnUnfitUserOrStack() {
        ItemStack stack = new ItemStack(DISGUISE_MASK.get(), 2);
        other.setItemInHand(MAIN_HAND, stack);
        // A client-side level gives SUCCESS but takes nothing and hides nothing, as the final
        // checks confirm.
        assertEquals(SUCCESS, useMask(new Level(true)));
        other.spectator = true;
        assertEquals(FAIL, useMask(LEVEL));
        other.spectator = false;
        other.alive = false;
        assertEquals(FAIL, useMask(LEVEL));
        other.alive = true;
        other.setItemInHand(MAIN_HAND, new ItemStack(HOLOGRAPHIC_DISGUISER.get(), 1));
        assertEquals(FAIL, useMask(LEVEL));
        other.setItemInHand(MAIN_HAND, new ItemStack(DISGUISE_MASK.get(), 0));
        assertEquals(FAIL, useMask(LEVEL));
        assertEquals(2, stack.m_41613_());
        assertTrue(renderNameTag(other));
    }
    @Test
    void packetCrossesTheChannelAndIsAppliedOnlyOnTheClient() {
        send(other, 60_000);
        assertFalse(renderNameTag(other));
        // The packet is applied only on the client side, so on a dedicated server this zero is
        // dropped and the 60-second hide stands.
        DistExecutor.dist = Dist.DEDICATED_SERVER;
        send(other, 0);
        DistExecutor.dist = Dist.CLIENT;
        assertFalse(renderNameTag(other));
        // Both values lie just outside 0 to 300_000: encode writes them, but decode rejects them.
        for (long remaining : new long[] {-1, 300_001}) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            FeatureNetwork.NameVisibility.encode(new FeatureNetwork.NameVisibility(other.m_20148_(), remaining), buffer);
            assertThrows(IllegalArgumentException.class, () -> FeatureNetwork.NameVisibility.decode(buffer));
        }
    }

    @Test
    void clientHidesATagUntilItsDeadlineAZeroOrLogout() throws InterruptedException {
        send(other, 1);
        // The 1 ms hide has lapsed after 5 ms asleep, so the tag shows with no further packet.
        Thread.sleep(5);
        assertTrue(renderNameTag(other));
        send(other, 60_000);
        send(client, 60_000);
        send(other, 0);
        assertTrue(renderNameTag(other));
        assertFalse(renderNameTag(client));
        Minecraft.logout();
        assertTrue(renderNameTag(client));
    }

    @Test
    void everyTwentiethEndTickResendsAndExpiredHidesAreCleared() throws ReflectiveOperationException {
        use(other, DISGUISE_MASK.get(), 1);
        // The zero clears other on the client, so only a server resend can hide it again. The 20
        // start-phase posts that follow must not count toward one.
        send(other, 0);
        for (int tick = 0; tick < 20; tick++) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        ticks(19);
        assertTrue(renderNameTag(other));
        // The 20th end-phase tick resends other's hide.
        ticks(1);
        assertFalse(renderNameTag(other));

        var state = MaskServerEvents.class.getDeclaredField("STATE");
        state.setAccessible(true);
        ((TimedIdentityState) state.get(null)).activate(client.m_20148_(), MaskServerEvents.now() - 60_000, 60_000);
        send(client, 60_000);
        // After the next end tick, the 21st and so no resend, client's tag shows again despite the
        // hide just sent, because the expired entry was cleared.
        ticks(1);
        assertTrue(renderNameTag(client));
    }

    @Test
    void aJoiningPlayerReceivesEachActiveHide() {
        use(other, DISGUISE_MASK.get(), 1);
        send(other, 0);
        ServerPlayer late = new ServerPlayer("late");
        // late becomes this JVM's player. Only the login event is posted, without joining the
        // list, so no tracking event can re-hide other.
        Minecraft.player = late.m_20148_();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(late));
        assertFalse(renderNameTag(other));
    }

    @Test
    void aTrackerReceivesTheTargetsTimeOnlyWhenItHasOne() {
        use(other, DISGUISE_MASK.get(), 1);
        send(other, 0);
        ServerPlayer unhidden = new ServerPlayer("unhidden");
        send(unhidden, 60_000);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(client, other));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(client, unhidden));
        assertFalse(renderNameTag(other));
        // Tracking unhidden, which has no server entry, sent nothing, so the client's own
        // 60-second hide stands.
        assertFalse(renderNameTag(unhidden));
    }

    @Test
    void aStoppedServerLeavesNoHidesAndCountsTicksAfresh() {
        use(other, DISGUISE_MASK.get(), 1);
        ticks(10);
        server.stop();
        send(other, 0);
        start();
        assertTrue(renderNameTag(other));
        use(other, DISGUISE_MASK.get(), 1);
        send(other, 0);
        // Had the 10 ticks before the stop been kept, these would reach 20 and resend the hide;
        // the tag stays shown instead.
        ticks(10);
        assertTrue(renderNameTag(other));
    }

    @Test
    void creativeUseTakesOneDisguiseButRestoresOtherItems() {
        other.gameMode.creative = true;
        assertEquals("SUCCESS 4", use(other, DISGUISE_MASK.get(), 5));
        // The snowball's use takes one, but the creative game mode resets the count to the 16 read
        // before. The result is CONSUME because LEVEL is not client side.
        assertEquals("CONSUME 16", use(other, new SnowballItem(), 16));
    }
}
