/*
 * Drives BlockScripts through the Console's typed commands. Each test builds blocks with script(),
 * triggers them by walking, hitting, breaking or powering, and then compares the exact lines
 * printed, the world's blocks and entities, or alice's position. Time passes with "tick" commands,
 * where 20 ticks make one second in every timed test below. The cooldown test is the exception and
 * waits in real time. Blocks that other blocks point at must exist before restart() is called.
 */
package com.gmail.maicospiering.BlockScripts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * BlockScripts' jobs, typed on the stand-in server's console as a user types them. Blocks lie on
 * the grass (y 63) along z 0; alice, an op, stands at the spawn 0 64 0.
 */
class BlockScriptsTest {
    /**
     * A new Console for every test, started in start() and stopped in stop().
     */
    private Console server;

    /**
     * alice joins before she is made op; every helper below types as alice.
     */
    @BeforeEach
    void start() throws IOException {
        server = Console.startForTest();
        server.type("join alice");
        server.type("op alice");
    }

    /**
     * JUnit runs this after each test, pass or fail, so no server outlives its test.
     */
    @AfterEach
    void stop() {
        server.stop();
    }

    /** alice looks at x 63 0 and adds a block there, with a trigger and an effect unless null, and a list if given. */
    private void script(String name, int x, String trigger, String effect, String... list) {
        // /addblock names the block alice looks at, so the look must come first: looking at 3 63 0
        // gives "Location: (x:3 y: 63 z: 0)".
        server.type("alice look " + x + " 63 0");
        server.type("alice /addblock " + name);
        // A null trigger or effect leaves that part unset, as with the target blocks of teleport
        // and activateblock.
        if (trigger != null) {
            server.type("alice /setif " + name + " " + trigger);
        }
        if (effect != null) {
            server.type("alice /setthen " + name + " " + effect);
        }
        // The list words are joined by spaces, so ("from x") and ("from", "x") both set "from x",
        // which broadcast prints with a trailing space.
        if (list.length > 0) {
            server.type("alice /setlist " + name + " " + String.join(" ", list));
        }
    }

    /** Effects that use other blocks know only the blocks there were when the plug-in was enabled. */
    private void restart() {
        // After a restart alice has to join and be opped again before the helpers can type as her.
        server.restart();
        server.type("join alice");
        server.type("op alice");
    }

    /**
     * Lines printed while alice hits the block she looks at; an empty list means the effect
     * printed nothing.
     */
    private List<String> hit() {
        return server.type("alice hit");
    }

    /**
     * The first line of "alice show" is her world, position, mode and health, in the form at()
     * builds.
     */
    private String where() {
        return server.type("alice show").get(0);
    }

    /**
     * Builds the expected position line for alice; mode and health stay at SURVIVAL and 20 in
     * every test that uses it.
     */
    private static String at(String position) {
        return "alice: world world at " + position + ", SURVIVAL, health 20";
    }

    /**
     * Drops the first line of "show world", which describes the world itself, and keeps one "-
     * ..." line per entity.
     */
    private List<String> entities() {
        List<String> world = server.type("show world");
        return world.subList(1, world.size());
    }

    /**
     * The printed strings, spelling included, are matched exactly as the plug-in sends them.
     */
    @Test
    void aBlockIsAddedNamedShownAndDeleted() {
        server.type("alice look 3 63 0");
        assertEquals(List.of("[alice] The block: gate has been added.", "[alice] now try doing/setif gate [onhit/onwalkover/ondestroy/onpower]"),
                server.type("alice /addblock gate"));
        // A second /addblock with the same name is refused and leaves the first block in place.
        assertEquals(List.of("[alice] The block: gate already excists."), server.type("alice /addblock gate"));
        assertEquals(List.of("[alice] You are now looking at block: gate"), server.type("alice /blockname"));
        assertEquals(List.of("[alice] Blockname: gate", "[alice] Location: (x:3 y: 63 z: 0)", "[alice] Will react on: ", "[alice] Event: ",
                "[alice] Destroyable: false", "[alice] Timer: 0", "[alice] Timer will repeat: false"), server.type("alice /blockinfo"));
        server.type("alice /setif gate onhit");
        server.type("alice /setthen gate broadcast");
        assertEquals(List.of("[alice] Blockname: gate", "[alice] Location: (x:3 y: 63 z: 0)", "[alice] Will react on: onhit", "[alice] Event: broadcast",
                "[alice] Destroyable: false", "[alice] Timer: 0", "[alice] Timer will repeat: false"), server.type("alice /blockinfo"));
        // post is added at the same spot, 3 63 0, because alice is still looking there; after gate
        // is deleted, /blockname finds post.
        server.type("alice /addblock post");
        assertEquals(List.of("[alice] The block: gate has been deleted"), server.type("alice /delblock gate"));
        assertEquals(List.of("[alice] You are now looking at block: post"), server.type("alice /blockname"));
        server.type("alice /delblock post");
        assertEquals(List.of("[alice] You are not looking at a BlockScript block at this moment."), server.type("alice /blockname"));
        // Deleting a name that no longer exists gets its own message instead of the deleted one.
        assertEquals(List.of("[alice] The block: gate doesn't excist"), server.type("alice /delblock gate"));
    }

    /**
     * Walking to 3 64 0 puts alice on top of block 3 63 0.
     */
    @Test
    void walkingOntoABlockFiresOnceUntilSteppingOffAndLeavesThePlayerOnTop() {
        script("mat", 3, "onwalkover", "broadcast", "welcome");
        assertEquals(List.of(), server.type("alice walk 1 64 0"));
        assertEquals(List.of("[alice] welcome "), server.type("alice walk 3 64 0"));
        // 3.5 64 0.5 lies on the same block as 3 64 0, so no second message comes until she steps
        // off at x 1 and back.
        assertEquals(List.of(), server.type("alice walk 3.5 64 0.5"));
        server.type("alice walk 1 64 0");
        assertEquals(List.of("[alice] welcome "), server.type("alice walk 3 64 0"));
        // The walk-over effect leaves her standing where she walked.
        assertEquals(at("3 64 0"), where());
    }

    /**
     * Without a key any hand fires; key 280 then refuses an empty hand and dirt but accepts the
     * stick.
     */
    @Test
    void hittingFiresWithAnyItemUntilAKeyIsSetThenOnlyWithTheKey() {
        script("door", 3, "onhit", "broadcast", "knock");
        assertEquals(List.of("[alice] knock "), hit());
        assertEquals(List.of("[alice] The block door now has the key: 280"), server.type("alice /setoption door setKey 280"));
        assertEquals(List.of(), hit());
        server.type("alice hold dirt");
        assertEquals(List.of(), hit());
        server.type("alice hold stick");
        assertEquals(List.of("[alice] knock "), hit());
    }

    /**
     * "(cancelled)" shows the break event was cancelled after the effect ran, so 3 63 0 is still
     * GRASS.
     */
    @Test
    void breakingFiresTheBlockWhichStaysWhole() {
        script("vase", 3, "ondestroy", "broadcast", "crash");
        assertEquals(List.of("[alice] crash ", "(cancelled)"), server.type("alice break"));
        assertEquals(List.of("3 63 0: GRASS (2), powered false"), server.type("show world 3 63 0"));
    }

    /**
     * The lever goes on top of the block at 3 64 0, and "use" flips it. The effect waits 20 ticks:
     * nothing at 19 and "ding" on the 20th.
     */
    @Test
    void aLeverPowersTheBlockWhichFiresASecondLater() {
        script("bell", 3, "onpower", "broadcast", "ding");
        assertEquals(List.of("[alice] block is not powered"), server.type("alice /powered"));
        server.type("block world 3 64 0 lever");
        server.type("alice look 3 64 0");
        assertEquals(List.of(), server.type("alice use"));
        assertEquals(List.of(), server.type("tick 19"));
        assertEquals(List.of("[alice] ding "), server.type("tick 1"));
        // /powered checks the block looked at, so alice turns back to 3 63 0.
        server.type("alice look 3 63 0");
        assertEquals(List.of("[alice] block is powered"), server.type("alice /powered"));
    }

    /**
     * Hits reach b then a then b, landing at the block's centre two blocks above it (x 9, y 63
     * gives 9.5 65 0.5). After once is set, a and b are each used once more, and then "no more
     * block left".
     */
    @Test
    void teleportGoesToTheListedBlocksInTurnAndUnderOnceEachOnlyOnce() {
        script("pad", 3, "onhit", "teleport", "a", "b");
        script("a", 6, null, null);
        script("b", 9, null, null);
        // pad's list only knows a and b after a restart, since they were added after the plug-in
        // was enabled.
        restart();
        server.type("alice look 3 63 0");
        assertEquals(List.of(), hit());
        assertEquals(at("9.5 65 0.5"), where());
        hit();
        assertEquals(at("6.5 65 0.5"), where());
        hit();
        assertEquals(at("9.5 65 0.5"), where());
        server.type("alice /setoption pad once true");
        hit();
        assertEquals(at("6.5 65 0.5"), where());
        hit();
        assertEquals(at("9.5 65 0.5"), where());
        assertEquals(List.of("[alice] there is no more block left"), hit());
    }

    /**
     * a sits at 6 63 0, and a teleport lands feet at y 65 with the head at y 66. Stone at 6 66 0
     * makes pad's teleport fail with the obstruction message.
     */
    @Test
    void teleportNeedsRoomForHeadAndFeetAndEachPadKeepsItsOwnOnceList() {
        script("pad", 3, "onhit", "teleport", "a");
        script("pad2", 12, "onhit", "teleport", "a");
        script("a", 6, null, null);
        server.type("alice /setoption pad once true");
        server.type("alice /setoption pad2 once true");
        server.type("block world 6 66 0 stone");
        restart();
        server.type("alice look 3 63 0");
        assertEquals(List.of("[alice] There is something wrong with the location please ask an admin for help or check if something is obstructing it"), hit());
        // Once the stone is gone, pad2 still reaches a, showing that pad's failed try left pad2's
        // once list untouched.
        server.type("block world 6 66 0 air");
        server.type("alice look 12 63 0");
        hit();
        assertEquals(at("6.5 65 0.5"), where());
    }

    /**
     * Random order cannot be predicted, so the two landing spots are compared as a set; either
     * order passes.
     */
    @Test
    void teleportAtRandomOnceUsesEachBlockOnceUntilReloaded() {
        script("pad", 3, "onhit", "teleport", "a", "b");
        script("a", 6, null, null);
        script("b", 9, null, null);
        assertEquals(List.of("[alice] The block: pad now has option: random true"), server.type("alice /setoption pad random true"));
        server.type("alice /setoption pad once true");
        restart();
        server.type("alice look 3 63 0");
        hit();
        String first = where();
        hit();
        assertEquals(Set.of(at("6.5 65 0.5"), at("9.5 65 0.5")), Set.of(first, where()));
        assertEquals(List.of("[alice] there is no more block left"), hit());
        // /reloadblock refills the once list, so the next hit teleports again and prints nothing.
        assertEquals(List.of("[alice] Reloaded block: pad"), server.type("alice /reloadblock pad"));
        assertEquals(List.of(), hit());
    }

    /**
     * Without a list the hit only reports "There is no mob set".
     */
    @Test
    void spawnmobSpawnsTheListedMobsInTurnAboveTheBlock() {
        script("pen", 3, "onhit", "spawnmob");
        assertEquals(List.of("[alice] There is no mob set"), hit());
        server.type("alice /setlist pen zombie dragon");
        // contains() is used because /setlist prints more than this line.
        assertTrue(server.type("alice /setlist pen pig").contains("[alice] Mobs added to spawnlist for block: pen"));
        hit();
        hit();
        hit();
        // Three hits spawn pig, zombie, pig in turn at 3 65 0, two above the block.
        assertEquals(List.of("- PIG at 3 65 0", "- ZOMBIE at 3 65 0", "- PIG at 3 65 0"), entities());
    }

    /**
     * One hit turns 3 63 0 into GOLD_BLOCK (41).
     */
    @Test
    void changeblockTurnsTheBlockIntoTheListedOneAndBackAfterTheResetTime() {
        script("tile", 3, "onhit", "changeblock", "57", "41");
        // A reset of 2 seconds is 40 ticks: still gold after 39, and grass again on the 40th.
        assertEquals(List.of("[alice] This block will now reset to its original form after: 2 seconds"), server.type("alice /setoption tile setreset 2"));
        hit();
        assertEquals(List.of("3 63 0: GOLD_BLOCK (41), powered false"), server.type("show world 3 63 0"));
        server.type("tick 39");
        assertEquals(List.of("3 63 0: GOLD_BLOCK (41), powered false"), server.type("show world 3 63 0"));
        server.type("tick 1");
        assertEquals(List.of("3 63 0: GRASS (2), powered false"), server.type("show world 3 63 0"));
    }

    /**
     * Without a list the hit only reports "There is no item set".
     */
    @Test
    void spawnitemDropsTheListedItemsInTurnOnTheBlock() {
        script("chest", 3, "onhit", "spawnitem");
        assertEquals(List.of("[alice] There is no item set"), hit());
        server.type("alice /setlist chest 264 297");
        hit();
        hit();
        // Each item drops on top of the block's centre, 3.5 64 0.5, one per hit.
        assertEquals(List.of("- DROPPED_ITEM 297 x1 at 3.5 64 0.5", "- DROPPED_ITEM 264 x1 at 3.5 64 0.5"), entities());
    }

    /**
     * x and y need restart() before switch can find them.
     */
    @Test
    void activateblockRunsTheNextListedBlockOrAllOfThem() {
        script("switch", 3, "onhit", "activateblock", "x", "y");
        script("x", 6, null, "broadcast", "from x");
        script("y", 9, null, "broadcast", "from y");
        restart();
        server.type("alice look 3 63 0");
        // Without "all", each hit runs one listed block: y first, then x. The target's own message
        // comes before "activated block".
        assertEquals(List.of("[alice] from y ", "[alice] activated block: y"), hit());
        assertEquals(List.of("[alice] from x ", "[alice] activated block: x"), hit());
        // With "all" set, both targets run in list order and no "activated block" lines are
        // printed.
        server.type("alice /setoption switch all true");
        assertEquals(List.of("[alice] from x ", "[alice] from y "), hit());
    }

    /**
     * ping activates pong, and pong activates ping back. Only two messages come, not an endless
     * loop, and the inner activation's line prints first.
     */
    @Test
    void blocksThatActivateEachOtherRunOneRound() {
        script("ping", 3, "onhit", "activateblock", "pong");
        script("pong", 6, null, "activateblock", "ping");
        restart();
        server.type("alice look 3 63 0");
        assertEquals(List.of("[alice] activated block: ping", "[alice] activated block: pong"), hit());
    }

    /**
     * bob has two permissions, but without BlockScripts.do.onhit his hit does nothing. Once he has
     * it, the block runs /blockname as him.
     */
    @Test
    void docommandRunsTheCommandForAPlayerWithTheOnhitRightAndNopermLeavesHimNoOp() {
        script("desk", 3, "onhit", "docommand", "blockname");
        server.type("join bob");
        server.type("perm bob BlockScripts.do.onwalkover");
        server.type("perm bob BlockScripts.use.docommand");
        server.type("bob look 3 63 0");
        assertEquals(List.of(), server.type("bob hit"));
        server.type("perm bob BlockScripts.do.onhit");
        assertEquals(List.of("[bob] You are now looking at block: desk"), server.type("bob hit"));
        // With noperm set the command still runs for bob, and he is not left an op afterwards.
        server.type("alice /setoption desk noperm true");
        assertEquals(List.of("[bob] You are now looking at block: desk"), server.type("bob hit"));
        assertFalse(Bukkit.getServer().getPlayer("bob").isOp());
    }

    /**
     * Without a list the hit only reports "There is no message set".
     */
    @Test
    void broadcastTellsEveryoneTheMessage() {
        script("horn", 3, "onhit", "broadcast");
        server.type("join bob");
        assertEquals(List.of("[alice] There is no message set"), hit());
        assertTrue(server.type("alice /setlist horn hello all").contains("[alice] Message added to list for block: horn"));
        // Every online player, bob included, gets the message.
        assertEquals(List.of("[alice] hello all ", "[bob] hello all "), hit());
    }

    /**
     * The first hit pins alice: her walk leaves her at 0.5 64 0.5. The second hit frees her, so
     * the same walk reaches 5 64 5.
     */
    @Test
    void freezeplayerPinsThePlayerUntilTheBlockIsTriggeredAgainOrActivated() {
        script("ice", 3, "onhit", "freezeplayer");
        assertEquals(List.of(), hit());
        server.type("alice walk 5 64 5");
        assertEquals(at("0.5 64 0.5"), where());
        hit();
        server.type("alice walk 5 64 5");
        assertEquals(at("5 64 5"), where());
        // thaw activates ice, which lets the restart below show that activation also frees bob,
        // frozen by ice while he was offline.
        script("thaw", 6, "onhit", "activateblock", "ice");
        restart();
        server.type("join bob");
        server.type("op bob");
        server.type("bob look 3 63 0");
        server.type("bob hit");
        server.type("quit bob");
        server.type("alice look 6 63 0");
        assertEquals(List.of("[alice] activated block: ice"), hit());
        server.type("join bob");
        server.type("bob walk 5 64 5");
        assertEquals("bob: world world at 5 64 5, SURVIVAL, health 20", server.type("bob show").get(0));
    }

    /**
     * The cooldown runs in real time, so the test sleeps 1100 ms past its 1 second instead of
     * using ticks.
     */
    @Test
    void aBlockOnCooldownWaitsItsSeconds() throws InterruptedException {
        script("gong", 3, "onhit", "broadcast", "bong");
        assertEquals(List.of("[alice] The block gong now has a cooldown of: 1 seconds"), server.type("alice /setoption gong setcooldown 1"));
        assertEquals(List.of("[alice] bong "), hit());
        assertEquals(List.of("[alice] this block is still on cooldown"), hit());
        Thread.sleep(1100);
        assertEquals(List.of("[alice] bong "), hit());
    }

    /**
     * With health 3, an empty hand takes 1 per hit: 3, 2, 1 stay silent, 0 fires, and the fourth
     * hit fires again.
     */
    @Test
    void aBlockWithHealthFiresOnlyWhenItIsWornDownAndASwordWearsTwice() {
        script("rock", 3, "onhit", "broadcast", "cracked");
        server.type("alice /sethealth rock 3");
        assertEquals(List.of(), hit());
        assertEquals(List.of(), hit());
        assertEquals(List.of("[alice] cracked "), hit());
        assertEquals(List.of("[alice] cracked "), hit());
        // A diamond sword takes 2 per hit: 3 to 1 stays silent, and 1 to -1 fires.
        server.type("alice /sethealth rock 3");
        server.type("alice hold diamond_sword");
        assertEquals(List.of(), hit());
        assertEquals(List.of("[alice] cracked "), hit());
    }

    /**
     * A 1 second repeating timer starts on the hit and fires at tick 20 and every 20 after. The
     * next hit stops it, leaving 60 ticks silent.
     */
    @Test
    void aTimerFiresAfterItsSecondsRepeatsAndStopsOnTheNextTrigger() {
        script("clock", 3, "onhit", "broadcast", "tock");
        server.type("alice /settimer clock 1 true");
        assertEquals(List.of(), hit());
        assertEquals(List.of(), server.type("tick 19"));
        assertEquals(List.of("[alice] tock "), server.type("tick 1"));
        assertEquals(List.of("[alice] tock "), server.type("tick 20"));
        assertEquals(List.of(), hit());
        assertEquals(List.of(), server.type("tick 60"));
        // A non-repeating 2 second timer fires once, at tick 40, and then stays silent.
        server.type("alice /settimer clock 2 false");
        hit();
        assertEquals(List.of(), server.type("tick 39"));
        assertEquals(List.of("[alice] tock "), server.type("tick 1"));
        assertEquals(List.of(), server.type("tick 60"));
    }

    /**
     * An unbreakable block cancels breaking, burning and an explosion next to it, and the grass at
     * 3 63 0 stays.
     */
    @Test
    void aBlockWithstandsBreakingBurningAndExplosionsUntilSetbreakTrue() {
        script("wall", 3, null, null);
        assertEquals(List.of("(cancelled)"), server.type("alice break"));
        assertEquals(List.of("(cancelled)"), server.type("burn world 3 63 0"));
        assertEquals(List.of("(cancelled)"), server.type("explode world 3 64 0 CREEPER"));
        assertEquals(List.of("3 63 0: GRASS (2), powered false"), server.type("show world 3 63 0"));
        // With /setbreak true the break goes through and leaves AIR; burning is no longer
        // cancelled either.
        assertEquals(List.of("[alice] The block: wall is now destructable."), server.type("alice /setbreak wall true"));
        assertEquals(List.of(), server.type("alice break"));
        assertEquals(List.of("3 63 0: AIR (0), powered false"), server.type("show world 3 63 0"));
        server.type("block world 3 63 0 grass");
        assertEquals(List.of(), server.type("burn world 3 63 0"));
        server.type("block world 3 63 0 grass");
        // post at 4 63 0 lies within the explosion's reach, so it alone cancels the blast. Once it
        // is breakable, 9 blocks go.
        script("post", 4, null, null);
        assertEquals(List.of("(cancelled)"), server.type("explode world 3 64 0 CREEPER"));
        server.type("alice /setbreak post true");
        assertEquals(List.of("9 blocks destroyed"), server.type("explode world 3 64 0 CREEPER"));
    }

    /**
     * /setlist with no words switches listing mode on. Each unknown block hit is then added as
     * gate0, gate1 and so on, and joins gate's teleport list.
     */
    @Test
    void inListingModeHittingUnknownBlocksAddsThemToTheList() {
        script("gate", 3, "onhit", "teleport");
        assertEquals(List.of("[alice] Adding to list for block: gate"), server.type("alice /setlist gate"));
        server.type("alice look 6 63 0");
        assertEquals(List.of("[alice] The block: gate0 has been added.", "[alice] now try doing/setif gate0 [onhit/onwalkover/ondestroy/onpower]",
                "[alice] Blocks added to teleport list for block: gate",
                "[alice] now try setting an option /setoption gate [random/once] [true/false] or an timer /settimer gate [time in seconds] [true/false]"), hit());
        server.type("alice look 9 63 0");
        assertEquals("[alice] The block: gate1 has been added.", hit().get(0));
        // The same command switches listing mode off, so hitting 12 63 0 adds nothing.
        assertEquals(List.of("[alice] Stopped adding to list for block: gate"), server.type("alice /setlist gate"));
        server.type("alice look 12 63 0");
        assertEquals(List.of(), hit());
        // gate0 and gate1 exist only after a restart, and the hits then land at them in the order
        // they were added.
        restart();
        server.type("alice look 3 63 0");
        hit();
        assertEquals(at("6.5 65 0.5"), where());
        hit();
        assertEquals(at("9.5 65 0.5"), where());
    }

    /**
     * The block's name and the lever's link to it are kept across a restart: the lever fires
     * "ding" after 20 ticks.
     */
    @Test
    void blocksAndPoweredBlockNamesSurviveARestart() {
        script("bell", 3, "onpower", "broadcast", "ding");
        server.type("block world 3 64 0 lever");
        restart();
        server.type("alice look 3 63 0");
        assertEquals(List.of("[alice] You are now looking at block: bell"), server.type("alice /blockname"));
        server.type("alice look 3 64 0");
        server.type("alice use");
        assertEquals(List.of("[alice] ding "), server.type("tick 20"));
    }
}
