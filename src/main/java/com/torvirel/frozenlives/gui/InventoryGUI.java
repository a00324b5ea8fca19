/*
 * The base for a screen built on one inventory and a map from raw slot to button. A subclass adds
 * its buttons with addButton. When the inventory opens, onOpen draws every button's icon for the
 * opening player. Each click is cancelled and then runs the action of the button at the clicked
 * raw slot.
 */
package com.torvirel.frozenlives.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * A screen of buttons on one inventory. The inventory is made on first use, because subclasses set
 * the fields createInventory reads after super() returns.
 */
public abstract class InventoryGUI implements InventoryHandler {

    private Inventory inventory;
    /**
     * Holds one button per slot; adding a button at a slot already in use replaces the earlier
     * button.
     */
    private final Map<Integer, InventoryButton> buttonMap = new HashMap<>();

    protected abstract Inventory createInventory();

    public Inventory getInventory() {
        if (inventory == null) {
            inventory = createInventory();
        }
        return inventory;
    }

    public void addButton(int slot, InventoryButton button) {
        buttonMap.put(slot, button);
    }

    public void decorate(Player player) {
        // Icons are written into the inventory object itself, so any other player viewing it sees
        // the items made for this player until the next decorate.
        buttonMap.forEach((slot, button) -> getInventory().setItem(slot, button.getIconCreator().apply(player)));
    }

    /**
     * Every click is cancelled; raw slots past this inventory's size are the player's own, where no
     * button is.
     */
    @Override
    public void onClick(InventoryClickEvent event) {
        event.setCancelled(true);
        InventoryButton button = buttonMap.get(event.getRawSlot());
        if (button != null) {
            button.getEventConsumer().accept(event);
        }
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {
        decorate((Player) event.getPlayer());
    }

    @Override
    public void onClose(InventoryCloseEvent event) {
    }
}
