/*
 * Wraps a HikariCP connection pool around one table, fl_players, that holds lives, kills and
 * deaths per player UUID string. connect reads the storage.mysql settings, builds the pool and
 * creates the table, and it must succeed before loadPlayer or savePlayer are used. Each of those
 * borrows a connection and returns it through try-with-resources. A failed load is thrown to the
 * caller, while a failed save is only logged.
 */
package com.torvirel.frozenlives.database;

import com.torvirel.frozenlives.FrozenLives;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.logging.Level;

public class MySQLDatabase {

    private final FrozenLives plugin;
    /**
     * Null until connect builds it; disconnect closes it and isConnected reports on it.
     */
    private HikariDataSource dataSource;

    public MySQLDatabase(FrozenLives plugin) {
        this.plugin = plugin;
    }

    // Connection

    /**
     * Initializes the HikariCP connection pool.
     */
    public boolean connect() {
        try {
            HikariConfig config = new HikariConfig();

            String host     = plugin.getConfig().getString("storage.mysql.host", "localhost");
            int    port     = plugin.getConfig().getInt("storage.mysql.port", 3306);
            String dbName   = plugin.getConfig().getString("storage.mysql.database", "frozenlives");
            String username = plugin.getConfig().getString("storage.mysql.username", "root");
            String password = plugin.getConfig().getString("storage.mysql.password", "");
            // Caps the open connections in the pool; the default is 10.
            int    poolSize = plugin.getConfig().getInt("storage.mysql.pool-size", 10);
            // Hikari reads this in milliseconds, so the default 30000 waits up to 30 seconds for a
            // free connection.
            long   timeout  = plugin.getConfig().getLong("storage.mysql.connection-timeout", 30000L);

            config.setJdbcUrl("jdbc:mysql://" + host + ":" + port + "/" + dbName
                    + "?useSSL=false&autoReconnect=true&characterEncoding=UTF-8");
            config.setUsername(username);
            config.setPassword(password);
            config.setMaximumPoolSize(poolSize);
            config.setConnectionTimeout(timeout);
            config.setPoolName("FrozenLives-Pool");

            dataSource = new HikariDataSource(config);

            // The table is created during connect, so a failure here also closes the pool and makes
            // connect return false.
            createTable();
            return true;

        } catch (Exception e) {
            plugin.getLogger().log(Level.SEVERE, "Failed to connect to MySQL: " + e.getMessage(), e);
            // Closes a pool built before the failure; if the pool was never built, dataSource is
            // null and nothing happens.
            disconnect();
            return false;
        }
    }

    private void createTable() throws SQLException {
        // VARCHAR(36) fits the hyphenated UUID.toString form, and the column defaults only apply
        // to inserts that omit a value, which savePlayer never does.
        String sql = "CREATE TABLE IF NOT EXISTS fl_players ("
                + "  uuid    VARCHAR(36) NOT NULL PRIMARY KEY,"
                + "  lives   INT         NOT NULL DEFAULT 10,"
                + "  kills   INT         NOT NULL DEFAULT 0,"
                + "  deaths  INT         NOT NULL DEFAULT 0"
                + ") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;";

        try (Connection conn = dataSource.getConnection();
             Statement stmt  = conn.createStatement()) {
            stmt.executeUpdate(sql);
        }
    }

    // Player data

    /**
     * Loads a player's stats from the database.
     * @return int[]{lives, kills, deaths}, or null if not saved yet.
     * @throws IllegalStateException if the query fails, so no defaults replace the saved row.
     */
    public int[] loadPlayer(UUID uuid) {
        String sql = "SELECT lives, kills, deaths FROM fl_players WHERE uuid = ?";
        try (Connection conn  = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {

            // The UUID is matched as its 36-character text, the same form savePlayer writes.
            ps.setString(1, uuid.toString());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return new int[]{
                            rs.getInt("lives"),
                            rs.getInt("kills"),
                            rs.getInt("deaths")
                    };
                }
            }

        } catch (SQLException e) {
            throw new IllegalStateException("MySQL loadPlayer error: " + e.getMessage(), e);
        }
        // Reached only when no row matches; null tells the caller to create default data.
        return null;
    }

    /**
     * Saves or updates a player's stats via INSERT ... ON DUPLICATE KEY UPDATE.
     */
    public void savePlayer(UUID uuid, int lives, int kills, int deaths) {
        // The uuid primary key makes this an upsert: the first call inserts, and later calls
        // overwrite all three counts with the passed values, so the last write wins.
        String sql = "INSERT INTO fl_players (uuid, lives, kills, deaths)"
                + " VALUES (?, ?, ?, ?)"
                + " ON DUPLICATE KEY UPDATE"
                + " lives = VALUES(lives),"
                + " kills = VALUES(kills),"
                + " deaths = VALUES(deaths)";

        try (Connection conn  = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {

            ps.setString(1, uuid.toString());
            ps.setInt(2, lives);
            ps.setInt(3, kills);
            ps.setInt(4, deaths);
            ps.executeUpdate();

        } catch (SQLException e) {
            // The caller is not told of the failure, and the row keeps its earlier values.
            plugin.getLogger().log(Level.WARNING, "MySQL savePlayer error: " + e.getMessage(), e);
        }
    }

    /**
     * Closes the connection pool.
     */
    public void disconnect() {
        // The guard makes repeated calls harmless once the pool is closed.
        if (dataSource != null && !dataSource.isClosed()) {
            dataSource.close();
        }
    }

    public boolean isConnected() {
        // Reports only that the pool exists and is open, not that the server answers.
        return dataSource != null && !dataSource.isClosed();
    }
}
