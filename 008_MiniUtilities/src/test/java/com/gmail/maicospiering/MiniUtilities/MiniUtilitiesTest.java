/*
 * Drives MiniUtilities' /u subcommands through the Console, with alice (op) and bob online in
 * every test. Results are read back from players' show lines and the world line of "show world".
 * The protection and random-spawn settings are changed by editing config.yml and restarting, and
 * each later restart keeps earlier edits, because configure() rewrites the file itself.
 */
package com.gmail.maicospiering.MiniUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * MiniUtilities' jobs, typed on the stand-in server's console as a user types them.
 */
class MiniUtilitiesTest {
    /**
     * A new Console for every test, started in start() and stopped in stop().
     */
    private Console server;

    /**
     * Only alice is op; bob is the target of commands such as goto, murder and gm.
     */
    @BeforeEach
    void start() throws IOException {
        server = Console.startForTest();
        server.type("join alice");
        server.type("join bob");
        server.type("op alice");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Sets "Key: value" settings in config.yml, then restarts the server to read them. */
    private void configure(String... settings) throws IOException {
        Path file = Path.of("plugins", "MiniUtilities", "config.yml");
        String text = Files.readString(file);
        for (String setting : settings) {
            text = text.replaceAll(setting.substring(0, setting.indexOf(':')) + ": \\S+", setting);
        }
        Files.writeString(file, text);
        // The plug-in reads config.yml only when enabled, hence the restart.
        server.restart();
    }

    /** What "show world" prints, its random seed left out. */
    private List<String> showWorld() {
        // The world line holds a seed that changes from run to run; removing ", seed N", negative
        // or not, lets the lines be compared exactly.
        List<String> lines = server.type("show world");
        lines.set(0, lines.get(0).replaceFirst(", seed -?\\d+", ""));
        return lines;
    }

    /**
     * Fourteen lines: a header, a description, the subcommands through spawnmob at index 12, and
     * the usage line last.
     */
    @Test
    void helpListsEachSubcommandThenTheUsage() {
        List<String> help = server.type("alice /u");
        assertEquals(List.of("[alice] All u commands, page: 1", "[alice] Small tools for players and admins.",
                "[alice] /u changeweather starts or stops the storm in your world"), help.subList(0, 3));
        assertEquals("[alice] /u spawnmob <mob> <count> spawns mobs on the block you look at", help.get(12));
        assertTrue(help.get(13).startsWith("[alice] /u [changeweather | setspawn | despawn"), help.get(13));
        assertEquals(14, help.size());
    }

    @Test
    void changeweatherTogglesTheStorm() {
        // Each call flips the storm flag, from false to true and back.
        assertEquals(List.of("[alice] The weather has changed"), server.type("alice /u changeweather"));
        assertEquals("world: time 0, storm true, spawn 0 64 0", showWorld().get(0));
        server.type("alice /u changeweather");
        assertEquals("world: time 0, storm false, spawn 0 64 0", showWorld().get(0));
    }

    @Test
    void setspawnMakesWhereYouStandTheSpawnForGood() {
        // The new spawn is where alice stands, and it is still 10 64 -4 after a restart.
        server.type("alice walk 10 64 -4");
        assertEquals(List.of("[alice] This world has a new spawn over here."), server.type("alice /u setspawn"));
        assertEquals("world: time 0, storm false, spawn 10 64 -4", showWorld().get(0));
        server.restart();
        assertEquals("world: time 0, storm false, spawn 10 64 -4", showWorld().get(0));
    }

    @Test
    void despawnRemovesTheMobsButNotOtherEntities() {
        // despawn must remove both zombies but keep the dropped item.
        server.type("alice /u spawnmob zombie 2");
        World world = Bukkit.getServer().getWorld("world");
        world.dropItem(new Location(world, 1, 64, 1), new ItemStack(264, 1));
        assertEquals(List.of("[alice] You have anihalated all mobs around you."), server.type("alice /u despawn"));
        assertEquals(List.of("world: time 0, storm false, spawn 0 64 0", "- DROPPED_ITEM 264 x1 at 1 64 1"), showWorld());
    }

    @Test
    void gotoTakesYouToTheGroundUnderAPlayerAndTomeBringsOneToYou() {
        // bob hangs in the air at y 70, yet alice lands at y 64, the ground below him. tome then
        // brings carol to alice's new spot.
        server.type("bob walk 20 70 -5");
        assertEquals(List.of("[alice] You have been teleported."), server.type("alice /u goto bob"));
        assertEquals("alice: world world at 20 64 -5, SURVIVAL, health 20", server.type("alice show").get(0));
        server.type("join carol");
        // An unknown name gets only the error; no one is moved.
        assertEquals(List.of("[alice] the player zed is not online or you misspelled the name."), server.type("alice /u tome zed"));
        assertEquals(List.of("[carol] You have been teleported."), server.type("alice /u tome carol"));
        assertEquals("carol: world world at 20 64 -5, SURVIVAL, health 20", server.type("carol show").get(0));
    }

    @Test
    void timeSetsNightANumberOrDay() {
        // night sets 14000, a number is used as given, day sets 0, and any other word gets the
        // usage line.
        assertEquals(List.of("[alice] New time: night"), server.type("alice /u time night"));
        assertEquals("world: time 14000, storm false, spawn 0 64 0", showWorld().get(0));
        server.type("alice /u time 6000");
        assertEquals("world: time 6000, storm false, spawn 0 64 0", showWorld().get(0));
        server.type("alice /u time day");
        assertEquals("world: time 0, storm false, spawn 0 64 0", showWorld().get(0));
        assertTrue(server.type("alice /u time noon").get(0).startsWith("[alice] /u [changeweather"));
    }

    @Test
    void openinvShowsAnotherPlayersInventory() {
        // The inventory is listed by item number, so diamond shows as 264.
        server.type("bob give diamond 3");
        assertEquals(List.of("[alice] Inventory: 0: 264 x3", "[alice] You are looking at the inventory of: bob"),
                server.type("alice /u openinv bob"));
    }

    @Test
    void murderKillsAnOnlinePlayerAndNamesAnOfflineOne() {
        // An online target's health drops to 0 and both players are told. An offline name gets the
        // printed line, matched exactly as sent.
        assertEquals(List.of("[alice] You have murdered bob", "[bob] You have been brutaly Murdered."), server.type("alice /u murder bob"));
        assertEquals("bob: world world at 0 64 0, SURVIVAL, health 0", server.type("bob show").get(0));
        assertEquals(List.of("[alice] the player zedis not online or you misspelled the name."), server.type("alice /u murder zed"));
    }

    @Test
    void gmSetsTheModeByNumberOrNameForOneselfOrAnother() {
        // 1 and creative both mean CREATIVE, and 2 means ADVENTURE. A name as the second word
        // changes that player, and only the target is told.
        assertEquals(List.of("[alice] Your gamemode is now: CREATIVE"), server.type("alice /u gm 1"));
        assertEquals(List.of("[alice] Your gamemode is now: SURVIVAL"), server.type("alice /u gm survival"));
        assertEquals(List.of("[bob] Your gamemode is now: ADVENTURE"), server.type("alice /u gm 2 bob"));
        assertEquals(List.of("[bob] Your gamemode is now: CREATIVE"), server.type("alice /u gm creative bob"));
        assertEquals("bob: world world at 0 64 0, CREATIVE, health 20", server.type("bob show").get(0));
        assertEquals(List.of("[alice] the player zed is not online or you misspelled the name."), server.type("alice /u gm 1 zed"));
    }

    /**
     * The first named player moves to the second. Either name unknown gives the same error.
     */
    @Test
    void teleTakesTheFirstPlayerToTheSecond() {
        server.type("join carol");
        server.type("carol walk 7 64 7");
        assertEquals(List.of("[bob] You have been teleported."), server.type("alice /u tele bob carol"));
        assertEquals("bob: world world at 7 64 7, SURVIVAL, health 20", server.type("bob show").get(0));
        assertEquals(List.of("[alice] the player zed is not online or you misspelled the name."), server.type("alice /u tele zed carol"));
        assertEquals(List.of("[alice] the player zed is not online or you misspelled the name."), server.type("alice /u tele bob zed"));
    }

    @Test
    void spawnmobSpawnsTheCountOnTheBlockLookedAt() {
        // Mobs appear on top of the block looked at, 3 64 3, one per count; an unknown mob name
        // spawns nothing.
        server.type("alice look 3 63 3");
        assertEquals(List.of("[alice] You spawned 2 of: zombie"), server.type("alice /u spawnmob zombie 2"));
        assertEquals(List.of("[alice] You spawned 3 of: skeleton"), server.type("alice /u spawnmob skeleton 3"));
        assertEquals(List.of("[alice] This mob doesnt excist"), server.type("alice /u spawnmob dragon 1"));
        assertEquals(List.of("world: time 0, storm false, spawn 0 64 0", "- ZOMBIE at 3 64 3", "- ZOMBIE at 3 64 3",
                "- SKELETON at 3 64 3", "- SKELETON at 3 64 3", "- SKELETON at 3 64 3"), showWorld());
    }

    /**
     * Every setting starts false, so both explosions destroy 18 blocks and the enderman is left
     * alone. Each blast is at a new spot so the craters do not overlap.
     */
    @Test
    void eachProtectionCancelsItsOwnEventOnlyWhenSetTrue() throws IOException {
        assertEquals(List.of("18 blocks destroyed"), server.type("explode world 0 63 10 CREEPER"));
        assertEquals(List.of("18 blocks destroyed"), server.type("explode world 10 63 0 PRIMED_TNT"));
        assertEquals(List.of(), server.type("enderman world 5 63 5"));
        // Only the creeper and the enderman are cancelled now; TNT still destroys 18.
        configure("CreeperExplosionBlockDamage: true", "EnderManPickup: true");
        assertEquals(List.of("(cancelled)"), server.type("explode world 0 63 -10 CREEPER"));
        assertEquals(List.of("18 blocks destroyed"), server.type("explode world -10 63 0 PRIMED_TNT"));
        assertEquals(List.of("(cancelled)"), server.type("enderman world -5 63 -5"));
        // EnderManPickup is still true from the previous edit, since configure() rewrites the file
        // already changed, so the enderman stays cancelled.
        configure("CreeperExplosionBlockDamage: false", "TntExplosionBlockDamage: true");
        assertEquals(List.of("18 blocks destroyed"), server.type("explode world 20 63 20 CREEPER"));
        assertEquals(List.of("(cancelled)"), server.type("explode world -20 63 -20 PRIMED_TNT"));
        assertEquals(List.of("(cancelled)"), server.type("enderman world 5 63 -5"));
    }

    @Test
    void randomSpawnMovesAFirstJoinOnlyWhenSetTrue() throws IOException {
        // With Random off, a first join prints only the join line.
        assertEquals(List.of("dave joined the game"), server.type("join dave"));
        // Of the four places a border of 1 allows, only -1 -1 keeps its grass to land on.
        server.type("block world 0 63 0 stone");
        server.type("block world -1 63 0 stone");
        server.type("block world 0 63 -1 stone");
        // A border of 1 leaves only -1 -1 with grass to stand on.
        configure("Random: true", "RandomBorder: 1");
        assertEquals(List.of("carol joined the game", "[carol] Porting"), server.type("join carol"));
        // The move finishes after 6 ticks and puts carol at -1 64 -1.
        assertEquals(List.of("[carol] Done"), server.type("tick 6"));
        assertEquals("carol: world world at -1 64 -1, SURVIVAL, health 20", server.type("carol show").get(0));
        // Her second join is not a first join, so she is not moved again and stays at -1 64 -1.
        server.type("quit carol");
        assertEquals(List.of("carol joined the game"), server.type("join carol"));
        assertEquals("carol: world world at -1 64 -1, SURVIVAL, health 20", server.type("carol show").get(0));
    }
}
