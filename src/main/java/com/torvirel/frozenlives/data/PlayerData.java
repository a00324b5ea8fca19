/*
 * A plain mutable record of one player's lives, kills and deaths, fixed to its UUID. The setters
 * take any int, so bounds such as lives never going below zero are kept by callers like the death
 * listener, which clamps with Math.max before setLives.
 */
package com.torvirel.frozenlives.data;

import java.util.UUID;

/**
 * One player's lives, kills and deaths, as cached by PlayerDataManager.
 */
public class PlayerData {

    private final UUID uuid;
    private int lives;
    private int kills;
    private int deaths;

    public PlayerData(UUID uuid, int lives, int kills, int deaths) {
        this.uuid = uuid;
        this.lives = lives;
        this.kills = kills;
        this.deaths = deaths;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getLives() {
        return lives;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public int getKills() {
        return kills;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public int getDeaths() {
        return deaths;
    }

    public void setDeaths(int deaths) {
        this.deaths = deaths;
    }
}
