/*
 * Drives the lives shop through /lives, clicks on raw slots, and a show line that prints the
 * viewer's open inventory as slot, material, name and lore. Steve and Alex are joined before each
 * test, and money lines set or print balances.
 */
package com.torvirel.frozenlives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShopTest extends StandInTest {

    @BeforeEach
    void joinPlayers() throws Exception {
        start();
        run("join Steve", "join Alex");
    }

    @Test
    void livesOpensTheShop() {
        String shop = run("Steve /lives", "show Steve");
        assertTrue(shop.startsWith("[show] LIVES | Shop\n[show] 0 BLACK_STAINED_GLASS_PANE ' '"));
        // Slot 20 holds the one-life package at $1,000, and slot 22 holds the five-life package at
        // $4,500.
        assertTrue(shop.contains("[show] 20 RED_DYE '1 Life' Price: $1,000\n"));
        assertTrue(shop.endsWith("[show] 53 BLACK_STAINED_GLASS_PANE ' '"));
    }

    @Test
    void packageOpensConfirmAndCancelGoesBack() {
        String confirm = run("Steve /lives", "click Steve 22", "show Steve");
        assertTrue(confirm.contains("'✔ CONFIRM PURCHASE'  |   ┃ Package: 5 Lives |   ┃ Lives:   +5 |   ┃ Price:   $4,500"));
        assertTrue(confirm.contains("[show] 15 RED_STAINED_GLASS_PANE '✖ CANCEL'"));
        assertTrue(run("click Steve 15", "show Steve").startsWith("[show] LIVES | Shop"));
    }

    @Test
    void confirmBuysOnlyWithMoneyAndBelowMax() {
        // 4499 is one short of 4500, so confirming fails and the balance is untouched. With 9000,
        // the purchase takes 4500, adds 5 to the default 10, and closes the shop.
        assertTrue(run("money Steve 4499", "Steve /lives", "click Steve 22", "click Steve 11", "money Steve")
                .endsWith("[Steve] LIVES » Not enough money!\n[console] Steve has 4499.0"));
        run("money Steve 9000");
        assertEquals("[Steve] LIVES » You received 5 life(s)!\n[Steve] Sound: ENTITY_PLAYER_LEVELUP\n"
                + "[console] Steve has 4500.0\n[Steve] LIVES » You have 15 lives.\n[show] Steve has no inventory open",
                run("Steve /lives", "click Steve 22", "click Steve 11", "money Steve", "Steve /lives me", "show Steve"));
        // At the 10000 cap, confirming is refused and no money is taken.
        assertTrue(run("/lives set Steve 10000", "Steve /lives", "click Steve 20", "click Steve 11", "money Steve")
                .endsWith("You already have the maximum lives!\n[console] Steve has 4500.0"));
    }

    @Test
    void clicksMoveNothingAndOneCloseKeepsTheSharedShop() {
        // Alex closing leaves the shared shop registered for Steve, and clicks on slots 0 and 19
        // and on raw slot 80, beyond the 54-slot shop, change nothing.
        String shop = run("Steve /lives", "Alex /lives", "close Alex", "click Steve 0", "click Steve 19",
                "click Steve 80", "show Steve");
        assertTrue(shop.startsWith("[show] LIVES | Shop\n[show] 0 BLACK_STAINED_GLASS_PANE"));
        assertTrue(run("click Steve 20", "show Steve").startsWith("[show] LIVES | Confirm Purchase"));
    }
}
