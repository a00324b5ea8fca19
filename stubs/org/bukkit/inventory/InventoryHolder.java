// Stand-in of the Bukkit API: called members only.
package org.bukkit.inventory;

public interface InventoryHolder {
}
