/*
 * Runs the plug-in end to end by typing commands into a server started fresh for each test, as a
 * player would. Each test then checks the chat lines a command returns, the worlds and blocks the
 * server reports, and the folders and config.yml left on disk. Before each test alice joins and is
 * made operator, and the server is stopped after it. Several tests restart the server midway to
 * check what carries over, and one listener, registered under the plug-in's name, records reset
 * events.
 */
package com.gmail.maicospiering.MiniWorlds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.WorldType;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * MiniWorlds' jobs, typed on the stand-in server's console as a user types them.
 */
class MiniWorldsTest {
    /**
     * Started anew before each test; type returns the lines one typed command produced, in order.
     */
    private Console server;

    /** Keeps the world name of each MiniWorldResetEvent; the plug-in's classes are the server's own, so it goes by name. */
    public static class ResetListener implements Listener {
        /**
         * World names in arrival order; tests compare the whole list, so they count events too.
         */
        final List<String> worlds = new ArrayList<String>();

        @EventHandler
        public void onEvent(Event event) throws ReflectiveOperationException {
            // The handler takes the base Event type, so it filters here by simple name, and any
            // event class of that name would be counted.
            if (event.getClass().getSimpleName().equals("MiniWorldResetEvent")) {
                // The cast relies on getWorldname returning a String; a missing method throws out
                // of the handler.
                worlds.add((String) event.getClass().getMethod("getWorldname").invoke(event));
            }
        }
    }

    @BeforeEach
    void start() throws IOException {
        server = Console.startForTest();
        // Every /w command below is typed as alice, who is opped here so her commands run as an
        // operator.
        server.type("join alice");
        server.type("op alice");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void helpPrintsTheDescriptionThenEachSubcommand() {
        List<String> help = server.type("alice /w help");
        // A header, then a line on what config.yml holds, then one line per subcommand, starting
        // with help and worlds.
        assertEquals(List.of("[alice] All w commands, page: 1", "[alice] Worlds recorded in config.yml; those marked loaded load at start.",
                "[alice] /w help shows this list", "[alice] /w worlds lists the loaded worlds"), help.subList(0, 4));
        assertTrue(help.get(help.size() - 1).startsWith("[alice] /w worldrule <world> <reload|none> "), help.get(help.size() - 1));
        // Eleven lines: the header, the description and nine subcommand lines, worldrule last.
        assertEquals(11, help.size());
        // A bare /w prints the same help; only its first lines are compared, so extra lines after
        // them would still pass.
        assertEquals(help, server.type("alice /w").subList(0, help.size()));
    }

    @Test
    void worldsListsTheLoadedWorlds() {
        server.type("alice /w newworld lobby");
        assertEquals(List.of("[alice] Loaded worlds: ", "[alice] - world", "[alice] - lobby"), server.type("alice /w worlds"));
    }

    @Test
    void spawnTakesThePlayerToTheSpawnOfTheirWorldOrOfTheNamedOne() {
        server.type("alice /w newworld lobby");
        assertEquals(List.of("[alice] You have been teleported to lobby's spawn."), server.type("alice /w spawn lobby"));
        server.type("alice walk 7 64 -3");
        // Without a name the player goes to the spawn of the world they stand in, here lobby, so 7
        // 64 -3 becomes 0 64 0.
        assertEquals(List.of("[alice] You have been teleported to lobby's spawn."), server.type("alice /w spawn"));
        assertEquals("alice: world lobby at 0 64 0, SURVIVAL, health 20", server.type("alice show").get(0));
        server.type("alice walk 7 64 -3");
        // An unknown name gives this message, spelled as sent, and leaves the player where they
        // were.
        assertEquals(List.of("[alice] This world doesnt excists."), server.type("alice /w spawn nowhere"));
        assertEquals("alice: world lobby at 7 64 -3, SURVIVAL, health 20", server.type("alice show").get(0));
    }

    @Test
    void newworldMakesTheWorldWithItsTypeAndSeedAndRecordsIt() throws IOException {
        assertEquals(List.of("[alice] World Created: lobby"), server.type("alice /w newworld lobby"));
        // The second argument picks the type, flatland giving FLAT and largebiomes LARGE_BIOMES; a
        // third is the seed.
        assertEquals(List.of("[alice] World Created: flat"), server.type("alice /w newworld flat flatland"));
        assertEquals(List.of("[alice] World Created: seeded"), server.type("alice /w newworld seeded largebiomes 42"));
        assertEquals(WorldType.FLAT, Bukkit.getWorld("flat").getWorldType());
        assertEquals(WorldType.LARGE_BIOMES, Bukkit.getWorld("seeded").getWorldType());
        assertEquals(List.of("seeded: time 0, storm false, seed 42, spawn 0 64 0"), server.type("show seeded"));
        assertTrue(Files.isDirectory(Path.of("lobby")) && Files.isDirectory(Path.of("flat")) && Files.isDirectory(Path.of("seeded")));
        List<String> config = Files.readAllLines(Path.of("plugins/MiniWorlds/config.yml"));
        // Records follow in creation order; type and seed are left out where not given, and the
        // seed is stored as the quoted string '42'.
        assertEquals(List.of("    lobby:", "      loaded: true", "      behaviour: none", "    flat:", "      loaded: true", "      type: flatland",
                "      behaviour: none", "    seeded:", "      loaded: true", "      type: largebiomes", "      seed: '42'", "      behaviour: none"),
                config.subList(config.indexOf("    lobby:"), config.size()));
        server.restart();
        // After the restart seeded is made again from its record with the same seed.
        assertEquals(List.of("seeded: time 0, storm false, seed 42, spawn 0 64 0"), server.type("show seeded"));
    }

    @Test
    void resetworldPutsBackTheSavedWorldAndTellsListenersButNotFromInside() {
        ResetListener listener = new ResetListener();
        Bukkit.getPluginManager().registerEvents(listener, Bukkit.getPluginManager().getPlugin("MiniWorlds"));
        server.type("alice /w newworld arena");
        server.type("block arena 0 63 0 stone");
        // The save holds stone at 0 63 0; the later cobblestone is what the reset must undo.
        assertEquals(List.of("[alice] Done."), server.type("alice /w saveworld arena"));
        server.type("block arena 0 63 0 cobblestone");
        // The world is unloaded before it is restored, as the order of the two replies shows.
        assertEquals(List.of("[alice] World unloaded: arena", "[alice] Done."), server.type("alice /w resetworld arena"));
        assertEquals(List.of("0 63 0: STONE (1), powered false"), server.type("show arena 0 63 0"));
        // Exactly one event, carrying the reset world's name.
        assertEquals(List.of("arena"), listener.worlds);

        server.type("block arena 0 63 0 cobblestone");
        // With alice inside arena, save and reset both refuse, the block keeps its cobblestone and
        // no further event arrives.
        server.type("alice world arena");
        assertEquals(List.of("[alice] You can only save a world when outside of it yourself."), server.type("alice /w saveworld arena"));
        assertEquals(List.of("[alice] You can only reset a world when outside of it yourself."), server.type("alice /w resetworld arena"));
        assertEquals(List.of("0 63 0: COBBLESTONE (4), powered false"), server.type("show arena 0 63 0"));
        assertEquals(List.of("arena"), listener.worlds);
    }

    @Test
    void setloadedUnloadsTheWorldMovingItsPlayersOutThenLoadsItBack() {
        server.type("alice /w newworld arena");
        server.type("block arena 0 63 0 stone");
        server.type("join bob");
        server.type("bob world arena");
        // Unloading moves bob out of arena to the world named world, at 0 64 0.
        assertEquals(List.of("[alice] World unloaded: arena"), server.type("alice /w setloaded arena false"));
        assertEquals("bob: world world at 0 64 0, SURVIVAL, health 20", server.type("bob show").get(0));
        assertEquals(List.of("[alice] Loaded worlds: ", "[alice] - world"), server.type("alice /w worlds"));
        assertEquals(List.of("[alice] World loaded: arena"), server.type("alice /w setloaded arena true"));
        // The stone placed before unloading is still there after loading back.
        assertEquals(List.of("0 63 0: STONE (1), powered false"), server.type("show arena 0 63 0"));
    }

    @Test
    void saveworldCopiesIntoItsOwnSaveFolderAndLeavesAWorldOfALongerNameAlone() {
        server.type("alice /w newworld arena");
        server.type("alice /w newworld arena2");
        server.type("block arena 0 63 0 stone");
        server.type("block arena2 0 63 0 gold_block");
        // arena2's name starts with arena; it is unloaded while arena is saved, and its gold block
        // must come back unchanged.
        server.type("alice /w setloaded arena2 false");
        assertEquals(List.of("[alice] Done."), server.type("alice /w saveworld arena"));
        assertTrue(Files.isDirectory(Path.of("arena_save")));
        server.type("alice /w setloaded arena2 true");
        assertEquals(List.of("0 63 0: GOLD_BLOCK (41), powered false"), server.type("show arena2 0 63 0"));
    }

    @Test
    void aReloadWorldIsResetFromItsSaveAtTheNextStart() {
        server.type("alice /w newworld arena");
        server.type("block arena 0 63 0 stone");
        server.type("alice /w saveworld arena");
        server.type("block arena 0 63 0 cobblestone");
        // worldrule prints no reply.
        assertEquals(List.of(), server.type("alice /w worldrule arena reload"));
        server.restart();
        // At start-up the reload world is reset from its save, so the cobblestone set after saving
        // is gone.
        assertEquals(List.of("0 63 0: STONE (1), powered false"), server.type("show arena 0 63 0"));
    }

    @Test
    void worldRecordsAndTheLoadedFlagSurviveARestart() {
        server.type("alice /w newworld lobby");
        server.type("alice /w newworld arena");
        server.type("alice /w setloaded arena false");
        server.restart();
        // alice is joined and opped again after the restart, as start did.
        server.type("join alice");
        server.type("op alice");
        // arena, recorded as not loaded, stays unloaded through the restart while lobby loads.
        assertEquals(List.of("[alice] Loaded worlds: ", "[alice] - world", "[alice] - lobby"), server.type("alice /w worlds"));
        assertEquals(List.of("[alice] World loaded: arena"), server.type("alice /w setloaded arena true"));
    }

    @Test
    void aWorldThatFailsToLoadAtStartLeavesTheOthersLoading() throws IOException {
        server.type("alice /w newworld lobby");
        server.stop();
        // A record written by hand, without its behaviour.
        Path config = Path.of("plugins/MiniWorlds/config.yml");
        // Puts the broken record just ahead of lobby's in the file, marked loaded.
        Files.writeString(config, Files.readString(config).replace("    lobby:", "    broken:\n      loaded: true\n    lobby:"));
        server.restart();
        // lobby still loads although the broken record before it is also marked loaded.
        assertNotNull(Bukkit.getWorld("lobby"));
    }
}
