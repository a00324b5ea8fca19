/*
 * Routes inventory events to the GUI that owns the inventory, which it finds through one map from
 * Inventory to handler. openGUI registers the GUI before opening it, so the open event that
 * follows already finds the handler. Events on inventories that are not in the map are ignored,
 * and only handleClose removes an entry.
 */
package com.torvirel.frozenlives.gui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * Hands inventory events to the GUI whose inventory they are on.
 */
public class GUIManager {

    private final Map<Inventory, InventoryHandler> activeInventories = new ConcurrentHashMap<>();

    public void openGUI(InventoryGUI gui, Player player) {
        activeInventories.put(gui.getInventory(), gui);
        player.openInventory(gui.getInventory());
    }

    public void handleClick(InventoryClickEvent event) {
        InventoryHandler handler = activeInventories.get(event.getInventory());
        if (handler != null) {
            handler.onClick(event);
        }
    }

    public void handleOpen(InventoryOpenEvent event) {
        InventoryHandler handler = activeInventories.get(event.getInventory());
        if (handler != null) {
            handler.onOpen(event);
        }
    }

    /**
     * A GUI stays registered while anyone else still views it, since the shop is one inventory shared
     * by every player.
     */
    public void handleClose(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHandler handler = activeInventories.get(inventory);
        if (handler != null) {
            handler.onClose(event);
            // The closing player may still be listed as a viewer, so only the other viewers count.
            // With Steve and Alex viewing and Alex closing, Steve keeps the entry registered; with
            // no viewers at all, allMatch is true and the entry is removed.
            if (inventory.getViewers().stream().allMatch(viewer -> viewer == event.getPlayer())) {
                activeInventories.remove(inventory);
            }
        }
    }
}
