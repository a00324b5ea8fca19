/*
 * Builds the lives shop inventory from ShopConfig: the title and size come from the shop section,
 * and each key under packages becomes one button. decorate first draws a black border, then adds
 * the package buttons. Clicking a package closes the shop and opens a ConfirmPurchaseGUI with that
 * package's key, lives, price and colorized name.
 */
package com.torvirel.frozenlives.gui;

import com.torvirel.frozenlives.FrozenLives;
import com.torvirel.frozenlives.config.ShopConfig;
import com.torvirel.frozenlives.utils.ColorUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LivesShopGUI extends InventoryGUI {

    private final FrozenLives plugin;
    private final ShopConfig shopConfig;

    public LivesShopGUI(FrozenLives plugin, ShopConfig shopConfig) {
        this.plugin = plugin;
        this.shopConfig = shopConfig;
    }

    // Creates the inventory with the configured size (default 54) and title

    @Override
    protected Inventory createInventory() {
        ConfigurationSection cfg = shopConfig.get().getConfigurationSection("shop");
        String title = ColorUtil.colorize(cfg.getString("title", "&#FB0000&lL&#FC2525&lI&#FD4949&lV&#FE6E6E&lE&#FF9292&lS &8| &f&lShop"));
        // Bukkit requires a chest inventory size that is a multiple of 9 from 9 to 54, and
        // fillBorder also assumes full rows.
        int size = cfg.getInt("size", 54);
        return Bukkit.createInventory(null, size, title);
    }

    // Decorate
    // Adds buttons for each life package and fills the border

    @Override
    public void decorate(Player player) {
        fillBorder();

        // Package items
        ConfigurationSection packages = shopConfig.get().getConfigurationSection("packages");
        // With no packages section only the border is drawn, and super.decorate is not reached.
        if (packages == null)
            return;

        for (String key : packages.getKeys(false)) {
            ConfigurationSection pkg = packages.getConfigurationSection(key);
            // A missing slot, lives or price reads as 0.
            final int slot = pkg.getInt("slot");
            final int lives = pkg.getInt("lives");
            final double price = pkg.getDouble("price");
            final String material = pkg.getString("material", "RED_DYE");
            final String name = pkg.getString("name");
            final List<String> lore = pkg.getStringList("lore");

            addButton(slot, new InventoryButton()
                    .creator(viewer -> createPackageItem(material, name, lore))
                    .consumer(event -> {
                        final Player p = (Player) event.getWhoClicked();
                        p.closeInventory();
                        // The name is colorized here once and passed on as display text.
                        final ConfirmPurchaseGUI confirmGUI = new ConfirmPurchaseGUI(plugin, shopConfig, key, lives, price, ColorUtil.colorize(name));
                        plugin.getGuiManager().openGUI(confirmGUI, p);
                    }));
        }

        super.decorate(player);
    }

    // Fills the border of the inventory with glass panes

    private void fillBorder() {
        final int size = getInventory().getSize();
        // For size 54, rows is 6: the top uses slots 0-8, the bottom 45-53, and the sides 9/17,
        // 18/26, 27/35 and 36/44.
        final int rows = size / 9;

        final ItemStack border = borderPane();

        // Top and bottom rows
        for (int i = 0; i < 9; i++) {
            getInventory().setItem(i, border);
        }
        for (int i = size - 9; i < size; i++) {
            getInventory().setItem(i, border);
        }
        // Left and right columns
        for (int row = 1; row < rows - 1; row++) {
            getInventory().setItem(row * 9, border);
            getInventory().setItem(row * 9 + 8, border);
        }
    }

    // Generates a border pane item stack

    private ItemStack borderPane() {
        final ItemStack pane = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        final ItemMeta meta = pane.getItemMeta();
        // A single-space name shows the pane with a blank name.
        meta.setDisplayName(" ");
        pane.setItemMeta(meta);
        return pane;
    }

    private ItemStack createPackageItem(final String materialName, final String name, final List<String> lore) {
        Material mat;
        try {
            // Upper-casing makes names such as "diamond" match DIAMOND; an unknown name falls back
            // to RED_DYE.
            mat = Material.valueOf(materialName.toUpperCase());
        } catch (IllegalArgumentException e) {
            mat = Material.RED_DYE;
        }

        final ItemStack item = new ItemStack(mat);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ColorUtil.colorize(name));
        // Each lore line is colorized on its own.
        meta.setLore(lore.stream().map(ColorUtil::colorize).collect(Collectors.toList()));
        item.setItemMeta(meta);
        return item;
    }

    public void open(Player player) {
        // Opens this same instance through the plugin's GUI manager.
        plugin.getGuiManager().openGUI(this, player);
    }
}
