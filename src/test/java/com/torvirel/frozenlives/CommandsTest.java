/*
 * End-to-end tests of the plugin's commands, driven by typed lines and checked against the printed
 * output. As the output shows, a bare "/lives me" runs from the console, while "Steve /lives" runs
 * as Steve. The tests cover startup with and without Vault, /lives for self and others, the bounds
 * and input errors of add, remove and set, /revive, and lives kept in YAML storage across a
 * restart.
 */
package com.torvirel.frozenlives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class CommandsTest extends StandInTest {

    @Test
    void enablesAndKeepsAnEditedShopFile() throws Exception {
        // The shop file is written before start, so the plugin must keep this edited file rather
        // than replace it; the title My Shop then appears on the shop Steve opens.
        Files.writeString(dataFile("lives-shop.yml").toPath(), "shop:\n  title: My Shop\n  size: 9\n");
        start();
        assertTrue(server.output.contains("[FrozenLives] FrozenLives v1.0.0 enabled on Paper/Spigot."));
        assertTrue(dataFile("config.yml").exists());
        assertTrue(run("join Steve", "Steve /lives", "show Steve").contains("[show] My Shop\n"));
    }

    @Test
    void disablesWithoutVault() throws Exception {
        // Judging by the output this test checks, the false argument builds a server without
        // Vault, and enabling must end with the plugin disabled.
        server = new StandInServer(dir, false);
        assertTrue(server.output.contains("[FrozenLives] Vault not found! Disabling FrozenLives."));
        assertFalse(server.plugin.isEnabled());
    }

    @Test
    void livesOfSelfAndOthers() throws Exception {
        start();
        assertEquals("[console] Only players can use this.\n[console] Steve joined the game\n"
                + "[Steve] LIVES » You have 10 lives.\n[Steve] LIVES » You do not have permission.\n"
                + "[Steve] LIVES » Steve has 10 lives.\n[Steve] LIVES » Player not found.",
                run("/lives me", "join Steve", "Steve /lives me", "Steve /lives Steve", "op Steve",
                        "Steve /lives Steve", "Steve /lives Alex"));
    }

    @Test
    void addRemoveAndSetKeepLivesInBounds() throws Exception {
        start();
        run("join Steve");
        // Bounds worked through: 9995 plus 10 is clamped to the 10000 cap, any add at 10000 is
        // refused, 3 minus 5 floors at 0, and setting 20000 also clamps to 10000.
        assertTrue(run("/lives set Steve 9995", "/lives add Steve 10").endsWith("Steve now has 10000 lives."));
        assertTrue(run("/lives add Steve 1").endsWith("The maximum number of lives is reached."));
        assertTrue(run("/lives set Steve 3", "/lives remove Steve 5").endsWith("Steve now has 0 lives."));
        assertTrue(run("/lives set Steve 20000").endsWith("Steve now has 10000 lives."));
        assertTrue(run("/lives add Steve x").endsWith("That is not a valid number."));
        assertTrue(run("/lives give Steve 1").endsWith("Usage: /lives <add|remove|set> <player> <amount>"));
        // A missing amount falls back to the full help, which includes /lives me.
        assertTrue(run("/lives add Steve").contains("/lives me"));
    }

    @Test
    void reviveSetsLivesOfABannedName() throws Exception {
        start();
        run("join Bob", "/lives set Bob 3", "quit Bob");
        // Bob has lives but no ban entry, so revive refuses him. Only after a name ban is added
        // does revive succeed, and Bob then rejoins with the default 10 lives.
        assertTrue(run("/revive Bob").endsWith("That player is not banned."));
        assertTrue(run("/revive").endsWith("Usage: /revive <player>"));
        Bukkit.getBanList(BanList.Type.NAME).addBan("Bob", "test", null, null);
        assertTrue(run("/revive Bob", "join Bob", "Bob /lives me").endsWith("You have 10 lives."));
        assertTrue(run("Bob /revive Bob").endsWith("You do not have permission."));
    }

    @Test
    void yamlStorageKeepsLivesAcrossRestarts() throws Exception {
        start();
        run("join Steve", "/lives set Steve 4");
        // Stopping the server must have written players.yml, because stored reads the file
        // straight from disk before a fresh start reads it back.
        server.stop();
        assertEquals(4, stored("Steve", "lives"));
        start();
        assertTrue(run("join Steve", "Steve /lives me").endsWith("You have 4 lives."));
    }
}
