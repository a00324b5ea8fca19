/*
 * Runs the plugin against a real MySQL-compatible server. It rewrites the bundled config.yml to
 * select MYSQL storage with the given port and database, then reads fl_players directly over JDBC
 * to confirm what was written. The second test checks that an unreachable port, or a database
 * where the table cannot be created, drops back to YAML storage.
 */
package com.torvirel.frozenlives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB that .ci/run starts: database, user and password "frozenlives" on localhost.
 */
class MySQLTest extends StandInTest {

    /**
     * The name is derived from the clock so that repeated runs do not meet rows left in the shared
     * database by earlier runs.
     */
    private final String name = "P" + System.currentTimeMillis() % 1000000000;

    private void start(int port, String database) throws Exception {
        // Plain text replacement, so it depends on the bundled config containing YAML, 3306, root,
        // '' and the database line exactly as matched.
        Files.writeString(dataFile("config.yml").toPath(), new String(getClass().getResourceAsStream("/config.yml")
                .readAllBytes()).replace("YAML", "MYSQL").replace("3306", "" + port)
                .replace("root", "frozenlives").replace("''", "frozenlives")
                .replace("database: frozenlives", "database: " + database));
        start();
    }

    private int livesInDatabase() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://localhost/frozenlives", "frozenlives", "frozenlives");
             PreparedStatement ps = conn.prepareStatement("SELECT lives FROM fl_players WHERE uuid = ?")) {
            ps.setString(1, server.getOfflinePlayer(name).getUniqueId().toString());
            ResultSet rs = ps.executeQuery();
            // Returns -1 when no row exists for the player.
            return rs.next() ? rs.getInt(1) : -1;
        }
    }

    @Test
    void livesAreKeptInTheDatabase() throws Exception {
        start(3306, "frozenlives");
        assertTrue(run("join " + name).startsWith("[console] " + name + " joined"));
        assertEquals(10, livesInDatabase());
        run("/lives set " + name + " 7");
        assertEquals(7, livesInDatabase());
        server.stop();
        // The rewritten config.yml stays on disk, so this second start still uses MySQL and the 7
        // must come back from the database.
        start();
        assertEquals("[papi] 7", run("papi " + name + " %frozenlives_lives%"));
    }

    @Test
    void failedConnectFallsBackToYaml() throws Exception {
        // Port 1 is expected to refuse the connection, which triggers the fallback.
        start(1, "frozenlives");
        assertTrue(server.output.contains("[FrozenLives] MySQL connection failed! Falling back to YAML."));
        run("join " + name, "/lives set " + name + " 3");
        server.stop();
        assertEquals(3, stored(name, "lives"));
        // Reached, but the user may not create the table there
        start(3306, "information_schema");
        run("join " + name, "/lives set " + name + " 4");
        server.stop();
        assertEquals(4, stored(name, "lives"));
    }
}
