/*
 * Shows a 27-slot confirmation screen for one lives package, holding the lives count, price and
 * display name the shop passed in. decorate fills every slot except 11 and 15 with gray panes and
 * registers a confirm button at 11 and a cancel button at 15. Confirm runs handlePurchase, which
 * checks the lives cap and the player's balance, withdraws the price through the economy, raises
 * lives up to lives.max and saves through PlayerDataManager. Cancel closes this screen and opens a
 * fresh lives shop.
 */
package com.torvirel.frozenlives.gui;

import com.torvirel.frozenlives.FrozenLives;
import com.torvirel.frozenlives.config.ShopConfig;
import com.torvirel.frozenlives.data.PlayerData;
import com.torvirel.frozenlives.utils.ColorUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfirmPurchaseGUI extends InventoryGUI {

    private final FrozenLives plugin;
    private final ShopConfig shopConfig;
    private final String packageKey;
    private final int lives;
    /**
     * In economy currency units, passed unchanged to the balance check and the withdrawal.
     */
    private final double price;
    /**
     * Already colorized by the shop before it reaches here.
     */
    private final String packageName;

    public ConfirmPurchaseGUI(FrozenLives plugin, ShopConfig shopConfig,
                              String packageKey, int lives, double price, String packageName) {
        this.plugin = plugin;
        this.shopConfig = shopConfig;
        this.packageKey = packageKey;
        this.lives = lives;
        this.price = price;
        this.packageName = packageName;
    }

    // Creates a confirm purchase GUI with 27 slots

    @Override
    protected Inventory createInventory() {
        String title = ColorUtil.colorize("&#FB0000&lL&#FC2525&lI&#FD4949&lV&#FE6E6E&lE&#FF9292&lS &8| &fConfirm Purchase");
        // 27 slots make three rows of nine, and fillBackground and both button slots rely on this
        // size.
        return Bukkit.createInventory(null, 27, title);
    }

    // Decorate

    @Override
    public void decorate(Player player) {
        // Slots 11 and 15 are the middle row's third and seventh columns, and fillBackground skips
        // them so the buttons stay visible.
        fillBackground();

        // Confirm button
        addButton(11, new InventoryButton()
                .creator(viewer -> {
                    // Confirm item
                    String name = "&#69F0AE&l✔ CONFIRM PURCHASE";
                    List<String> lore = Arrays.asList(
                            "",
                            ColorUtil.colorize("  &8┃ &7Package: &f" + packageName),
                            ColorUtil.colorize("  &8┃ &7Lives:   &#FB0000&l+" + lives),
                            ColorUtil.colorize("  &8┃ &7Price:   &a$" + String.format("%,.0f", price)),
                            "",
                            ColorUtil.colorize("  &#FFDD57&l➤ Click to confirm")
                    );

                    ItemStack item = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ColorUtil.colorize(name));
                    meta.setLore(lore);
                    item.setItemMeta(meta);
                    return item;
                })
                .consumer(event -> {
                    Player p = (Player) event.getWhoClicked();
                    handlePurchase(p);
                })
        );

        // Cancel button
        addButton(15, new InventoryButton()
                .creator(viewer -> {
                    String name = "&#FF5252&l✖ CANCEL";
                    List<String> lore = Arrays.asList(
                            "",
                            ColorUtil.colorize("  &7Return to the lives shop."),
                            "",
                            ColorUtil.colorize("  &#FFDD57&l➤ Click to go back")
                    );

                    ItemStack item = new ItemStack(Material.RED_STAINED_GLASS_PANE);
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ColorUtil.colorize(name));
                    meta.setLore(lore);
                    item.setItemMeta(meta);
                    return item;
                })
                .consumer(event -> {
                    Player p = (Player) event.getWhoClicked();
                    p.closeInventory();
                    // A new shop instance is built, so it reflects the current shop config.
                    plugin.getGuiManager().openGUI(new LivesShopGUI(plugin, shopConfig), p);
                })
        );

        super.decorate(player);
    }

    // Fills the decorative background of the GUI

    private void fillBackground() {
        ItemStack pane = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = pane.getItemMeta();
        meta.setDisplayName(" ");
        pane.setItemMeta(meta);

        for (int i = 0; i < 27; i++) {
            if (i != 11 && i != 15) {
                getInventory().setItem(i, pane);
            }
        }
    }

    // Handle the purchase of the package

    private void handlePurchase(Player player) {
        // This returns the cached object, so setLives below changes the same data other code
        // reads.
        PlayerData data = plugin.getPlayerDataManager().loadPlayer(player.getUniqueId());
        // Defaults to 10000 when lives.max is unset.
        int max = plugin.getConfig().getInt("lives.max", 10000);

        // Already max lives?
        if (data.getLives() >= max) {
            String msg = shopConfig.get().getString("settings.max-lives-message",
                    "&cYou already have the maximum lives!");
            player.sendMessage(ColorUtil.colorize(
                    plugin.getConfig().getString("messages.prefix", "") + msg));
            player.closeInventory();
            return;
        }

        // Has enough money?
        if (!plugin.getEconomy().has(player, price)) {
            String msg = shopConfig.get().getString("settings.not-enough-money-message",
                    "&#FB0000&l✖ &cNot enough money!");
            player.sendMessage(ColorUtil.colorize(
                    plugin.getConfig().getString("messages.prefix", "") + msg));
            player.closeInventory();
            return;
        }

        // Execute the purchase
        plugin.getEconomy().withdrawPlayer(player, price);
        // The cap limits the total; for example, with max 10000, current lives 9995 and a 10-life
        // package, lives become 10000.
        int newLives = Math.min(max, data.getLives() + lives);
        data.setLives(newLives);
        // For MySQL the write runs asynchronously; for YAML it only updates the in-memory config
        // until the next flush.
        plugin.getPlayerDataManager().savePlayer(data);

        // Success feedback
        String successMsg = shopConfig.get().getString("settings.success-message",
                        "&aYou received %lives% life(s)!")
                .replace("%lives%", String.valueOf(lives));
        player.sendMessage(ColorUtil.colorize(
                plugin.getConfig().getString("messages.prefix", "") + successMsg));

        String soundName = shopConfig.get().getString("settings.purchase-sound", "ENTITY_PLAYER_LEVELUP");
        try {
            // Sound.valueOf needs an exact enum constant name; any other name throws
            // IllegalArgumentException, and the level-up sound plays instead.
            player.playSound(player.getLocation(), Sound.valueOf(soundName), 1f, 1f);
        } catch (IllegalArgumentException e) {
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
        }

        player.closeInventory();
    }
}
