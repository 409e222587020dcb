/*
 * Drives MiniInventories through the Console, making worlds with MiniWorlds' /w newworld. Each
 * test starts with alice as op and a new world, arena. Items and armour are checked through
 * alice's show lines when she moves between worlds, and config.yml's WorldGroups decide which
 * worlds share one inventory.
 */
package com.gmail.maicospiering.MiniInventories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * MiniInventories' jobs, typed on the stand-in server's console as a user types them; worlds are
 * made with MiniWorlds' /w newworld.
 */
class MiniInventoriesTest {
    /**
     * The armour line when nothing is worn.
     */
    private static final String NO_ARMOUR = "armour: helmet -, chestplate -, leggings -, boots -";
    private Console server;

    /**
     * arena belongs to no group in the default config, so it has an inventory of its own.
     */
    @BeforeEach
    void start() throws IOException {
        server = Console.startForTest();
        server.type("join alice");
        server.type("op alice");
        server.type("alice /w newworld arena");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** The inventory and armour lines of "alice show". */
    private List<String> inventory() {
        return server.type("alice show").subList(2, 4);
    }

    @Test
    void itemsArmourNamesAndEnchantmentsAreKeptPerGroupAndANewGroupStartsEmpty() {
        // The display name and both enchantments must come back exactly as given, not only the
        // item.
        server.type("alice give 276 1 Excalibur:II");
        server.type("alice enchant 16 2");
        server.type("alice enchant 19 1");
        server.type("alice give 1 5");
        server.type("alice wear helmet 310");
        server.type("alice wear boots 313");
        List<String> before = inventory();
        assertEquals(List.of("inventory: 0: 276 x1 \"Excalibur:II\" {16:2,19:1}, 1: 1 x5", "armour: helmet 310 x1, chestplate -, leggings -, boots 313 x1"), before);

        // arena starts empty, and going back to world restores the exact lines saved before.
        server.type("alice world arena");
        assertEquals(List.of("inventory: empty", NO_ARMOUR), inventory());
        server.type("alice give 3 2");
        server.type("alice world world");
        assertEquals(before, inventory());
        server.type("alice world arena");
        assertEquals(List.of("inventory: 0: 3 x2", NO_ARMOUR), inventory());
    }

    @Test
    void movingBetweenWorldsOfOneGroupKeepsTheInventory() {
        // world_nether is in the default world group, so the named sword comes along.
        server.type("alice /w newworld world_nether");
        server.type("alice give 276 1 Excalibur");
        server.type("alice world world_nether");
        assertEquals(List.of("inventory: 0: 276 x1 \"Excalibur\"", NO_ARMOUR), inventory());
    }

    /**
     * arena and mine, both without a group, each keep their own inventory.
     */
    @Test
    void aWorldInNoGroupIsAGroupOfItsOwn() {
        server.type("alice /w newworld mine");
        server.type("alice world arena");
        server.type("alice give 3");
        server.type("alice world mine");
        assertEquals(List.of("inventory: empty", NO_ARMOUR), inventory());
        server.type("alice world arena");
        assertEquals(List.of("inventory: 0: 3 x1", NO_ARMOUR), inventory());
    }

    @Test
    void groupsComeFromConfigYmlWhichStartsWithTheDefaultGroup() throws IOException {
        // The default file lists one group, world, holding world, world_nether and world_the_end.
        Path config = Path.of("plugins/MiniInventories/config.yml");
        assertEquals(List.of("Config:", "  WorldGroups:", "    world:", "    - world", "    - world_nether", "    - world_the_end"), Files.readAllLines(config));
        server.type("alice /w newworld mine");
        // The new config puts arena and mine in a group named games. The restart makes the plug-in
        // read it, so the sword follows alice from arena to mine.
        Files.writeString(config, "Config:\n  WorldGroups:\n    world:\n    - world\n    games:\n    - arena\n    - mine\n");
        server.restart();
        server.type("join alice");
        server.type("alice world arena");
        server.type("alice give 276 1 Excalibur");
        server.type("alice world mine");
        assertEquals(List.of("inventory: 0: 276 x1 \"Excalibur\"", NO_ARMOUR), inventory());
        // /i reports the group name, games, not the world's name.
        assertEquals(List.of("[alice] Your inventory group is: games"), server.type("alice /i"));
    }

    /**
     * Both saved inventories come back after the restart: alice rejoins holding arena's single
     * item, and world gives back its 264 x3.
     */
    @Test
    void savedInventoriesSurviveARestart() {
        server.type("alice give 264 3");
        server.type("alice world arena");
        server.type("alice give 3");
        server.restart();
        server.type("join alice");
        assertEquals(List.of("inventory: 0: 3 x1", NO_ARMOUR), inventory());
        server.type("alice world world");
        assertEquals(List.of("inventory: 0: 264 x3", NO_ARMOUR), inventory());
    }

    /**
     * Resetting arena with /w resetworld drops the inventory stored for it, so arena is empty
     * again.
     */
    @Test
    void aMiniWorldsResetOfAWorldInNoGroupForgetsItsInventories() {
        server.type("alice world arena");
        server.type("alice give 3");
        server.type("alice world world");
        assertEquals(List.of("[alice] Done."), server.type("alice /w resetworld arena"));
        server.type("alice world arena");
        assertEquals(List.of("inventory: empty", NO_ARMOUR), inventory());
    }

    /**
     * /i names the group, world, for a world in one, and the world's own name for arena. With an
     * argument it returns false, and the usage "/i" is shown.
     */
    @Test
    void iTellsTheGroupOfTheWorldThePlayerIsIn() {
        assertEquals(List.of("[alice] Your inventory group is: world"), server.type("alice /i"));
        server.type("alice world arena");
        assertEquals(List.of("[alice] Your inventory group is: arena"), server.type("alice /i"));
        assertEquals(List.of("[alice] /i"), server.type("alice /i arena"));
    }
}
