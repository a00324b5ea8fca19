/*
 * The base for the plugin tests. Each test gets a fresh temporary folder, start builds a server
 * with Vault there, run collects the output of typed lines, and the server is stopped after each
 * test.
 */
package com.torvirel.frozenlives;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plug-in in the stand-in server and types console lines, as a user would.
 */
abstract class StandInTest {

    @TempDir
    File dir;
    StandInServer server;

    File dataFile(String name) {
        File file = new File(dir, "plugins/FrozenLives/" + name);
        // Creates plugins/FrozenLives first, so a test can write config or shop files before
        // start.
        file.getParentFile().mkdirs();
        return file;
    }

    void start() throws Exception {
        server = new StandInServer(dir, true);
    }

    /** What the lines printed, one line each. */
    String run(String... lines) {
        // The output is cleared first, so only the output of these lines is returned.
        server.output.clear();
        for (String line : lines) {
            server.line(line);
        }
        return String.join("\n", server.output);
    }

    /** players.yml's figure for a player, as the storage left it. */
    int stored(String name, String figure) {
        // Returns -1 when the player or the figure is absent.
        return YamlConfiguration.loadConfiguration(dataFile("players.yml"))
                .getInt("players." + server.getOfflinePlayer(name).getUniqueId() + "." + figure, -1);
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.stop();
        }
    }
}
