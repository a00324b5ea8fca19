/*
 * Declares the three callbacks a GUI gets for inventory events: a click, an opening and a closing.
 */
package com.torvirel.frozenlives.gui;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public interface InventoryHandler {
    void onClick(final InventoryClickEvent event);

    void onOpen(final InventoryOpenEvent event);

    void onClose(final InventoryCloseEvent event);
}
