/*
 * Drives MiniChat's /c command and chat routing through the Console, with alice (an op) and bob
 * online in every test. Each test compares the exact lines each player receives, prefixed with
 * "[name]". Permissions are given to the non-op bob one at a time to show which command needs
 * which permission. Channels a player has joined are shown to last across a restart.
 */
package com.gmail.maicospiering.MiniChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * MiniChat's jobs, typed on the stand-in server's console as a user types them.
 */
class MiniChatTest {
    /**
     * A new Console for every test, started in start() and stopped in stop().
     */
    private Console server;

    /**
     * bob is left without op so that permission checks can be tried on him.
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

    /**
     * /c help prints eight lines: a header, a description, and six subcommands ending with /c r.
     * Plain /c prints exactly the same list.
     */
    @Test
    void helpPrintsTheDescriptionThenEachSubcommand() {
        List<String> help = server.type("alice /c help");
        assertEquals(List.of("[alice] All c commands, page: 1", "[alice] You talk in one channel and hear the channels you joined.",
                "[alice] /c help shows this list", "[alice] /c channels lists the channels you hear"), help.subList(0, 4));
        assertEquals("[alice] /c r <message> answers the last private message", help.get(help.size() - 1));
        assertEquals(8, help.size());
        assertEquals(help, server.type("alice /c"));
    }

    @Test
    void channelsListsTheBuiltInOnesThenThoseJoined() {
        // Built-in channels come first, in the order global, local, world, then the channels
        // joined.
        server.type("alice /c join news");
        assertEquals(List.of("[alice] Active channels:", "[alice] - global", "[alice] - local", "[alice] - world", "[alice] - news"),
                server.type("alice /c channels"));
    }

    /**
     * MiniChat.command.join is enough for the built-in world channel. A custom channel such as
     * news is refused with the usage line until MiniChat.channels.custom is given.
     */
    @Test
    void aCustomChannelNeedsItsOwnPermission() {
        server.type("perm bob MiniChat.command.join");
        assertEquals(List.of("[bob] You have joined channel: world"), server.type("bob /c join world"));
        List<String> refused = server.type("bob /c join news");
        assertEquals(1, refused.size());
        assertTrue(refused.get(0).startsWith("[bob] /c [help"), refused.get(0));
        server.type("perm bob MiniChat.channels.custom");
        assertEquals(List.of("[bob] You have joined channel: news"), server.type("bob /c join news"));
    }

    @Test
    void leavingTheTalkChannelTalksInLocalAgainAndHearsItNoMore() {
        // Joining news twice still needs only one leave.
        server.type("alice /c join news");
        server.type("alice /c join news");
        // Leaving the channel alice talks in moves her talk back to Local, whose messages reach
        // both players here.
        assertEquals(List.of("[alice] Your new channel is: Local", "[alice] You have left channel: news"), server.type("alice /c leave news"));
        assertEquals(List.of("[alice] <L><alice>: hi", "[bob] <L><alice>: hi"), server.type("alice say hi"));
        // bob is made op only so he may join news. His message reaches only himself, which shows
        // alice no longer hears news.
        server.type("op bob");
        server.type("bob /c join news");
        assertEquals(List.of("[bob] <news><bob>: anyone?"), server.type("bob say anyone?"));
    }

    @Test
    void replyAnswersTheLastPrivateMessage() {
        server.type("op bob");
        assertEquals(List.of("[bob] You don't have anyone to reply to."), server.type("bob /c r hello"));
        // "bo" is enough to reach bob. The recipient's line comes before the sender's.
        assertEquals(List.of("[bob] <From><alice>: psst ", "[alice] <To><bob>: psst "), server.type("alice /c msg bo psst"));
        assertEquals(List.of("[alice] <From><bob>: yes? ", "[bob] <To><alice>: yes? "), server.type("bob /c r yes?"));
    }

    /**
     * carol at x 41 and dave in the other world are both out of local range, so only alice and bob
     * hear "near". The world channel adds carol, and global reaches all four.
     */
    @Test
    void chatGoesToTheTalkChannel() {
        Bukkit.getServer().createWorld(new WorldCreator("other"));
        server.type("join carol");
        server.type("join dave");
        server.type("carol walk 41 64 0");
        server.type("dave world other");
        assertEquals(List.of("[alice] <L><alice>: near", "[bob] <L><alice>: near"), server.type("alice say near"));
        server.type("alice /c join world");
        assertEquals(List.of("[alice] <W><alice>: here", "[bob] <W><alice>: here", "[carol] <W><alice>: here"), server.type("alice say here"));
        server.type("alice /c join global");
        assertEquals(4, server.type("alice say all").size());
        server.type("alice /c join news");
        // Only members hear news, so dave must be opped and join before he hears alice.
        server.type("op dave");
        server.type("dave /c join news");
        assertEquals(List.of("[alice] <news><alice>: members", "[dave] <news><alice>: members"), server.type("alice say members"));
    }

    /**
     * alice still talks in news after the restart, and bob never joined it, so only she sees the
     * line.
     */
    @Test
    void settingsSurviveARestart() {
        server.type("alice /c join news");
        server.restart();
        server.type("join alice");
        server.type("join bob");
        assertEquals(List.of("[alice] <news><alice>: still here"), server.type("alice say still here"));
    }
}
