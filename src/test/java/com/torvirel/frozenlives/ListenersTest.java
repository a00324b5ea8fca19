/*
 * Tests the join, quit, death, login and placeholder behaviour, with Steve, Alex and Bob joined
 * before each test. A papi line prints its text after PlaceholderAPI substitution. A die line
 * names the victim, followed by an optional killer.
 */
package com.torvirel.frozenlives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvirel.frozenlives.data.PlayerDataManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ListenersTest extends StandInTest {

    /**
     * The figures print in the order lives, kills, deaths; the unknown %frozenlives_x% is included
     * to show that it passes through unchanged.
     */
    private static final String FIGURES = " %frozenlives_lives% %frozenlives_kills% %frozenlives_deaths% %frozenlives_x%";

    @BeforeEach
    void joinPlayers() throws Exception {
        start();
        run("join Steve", "join Alex", "join Bob");
    }

    @Test
    void quitSavesTheCachedFigures() {
        PlayerDataManager data = ((FrozenLives) server.plugin).getPlayerDataManager();
        data.loadPlayer(server.getOfflinePlayer("Steve").getUniqueId()).setKills(5);
        run("quit Steve");
        // Forces a write so that stored can read the 5 kills that were set only in memory before
        // the quit.
        data.flushToDisk();
        assertEquals(5, stored("Steve", "kills"));
        assertEquals("[papi] 5", run("papi Steve %frozenlives_kills%"));
    }

    @Test
    void deathCostsALife() {
        assertEquals("[Steve] LIVES » You lost a life! Lives left: 9\n[papi] 9 0 1 %frozenlives_x%",
                run("die Steve", "papi Steve" + FIGURES));
    }

    @Test
    void fairKillsWinALife() {
        // Steve starts at 10 and kills Alex, reaching 11. A second kill of Alex and then a kill of
        // Bob are refused by the anti-farm check, yet all three count as kills, giving 11 3 0 for
        // Steve. Alex died twice, giving 8 0 2.
        assertTrue(run("die Alex Steve").endsWith("You killed Alex and gained a life! Lives: 11"));
        assertTrue(run("die Alex Steve").endsWith("No life gained: anti-farm is active."));
        assertTrue(run("die Bob Steve").endsWith("No life gained: anti-farm is active."));
        assertEquals("[papi] 11 3 0 %frozenlives_x%", run("papi Steve" + FIGURES));
        assertEquals("[papi] 8 0 2 %frozenlives_x%", run("papi Alex" + FIGURES));
        // A killer already at the 10000 cap is credited the kill and gets the max message, but
        // gains no life.
        assertTrue(run("/lives set Bob 10000", "die Steve Bob", "papi Bob" + FIGURES)
                .endsWith("[Bob] LIVES » The maximum number of lives is reached.\n[papi] 10000 1 1 %frozenlives_x%"));
    }

    @Test
    void lastLifeBansUntilRevived() {
        // Bob at 1 life dies with no killer, drops to 0, is banned by name and is kicked.
        assertTrue(run("/lives set Bob 1", "die Bob").endsWith("[Bob] Kicked: You ran out of lives and are banned"
                + " until revived.\n[console] Bob left the game"));
        assertEquals("[Bob] Refused: You are banned from this server. Reason: You ran out of lives.", run("join Bob"));
        assertTrue(run("/revive Bob", "join Bob", "Bob /lives me").endsWith("[Bob] LIVES » You have 10 lives."));
    }

    @Test
    void noLivesRefusesLogin() {
        assertEquals("[Alex] Refused: You have no lives left.", run("/lives set Alex 0", "quit Alex", "join Alex")
                .split("\n")[2]);
    }
}
