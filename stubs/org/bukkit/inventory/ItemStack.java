// Stand-in of the Bukkit API: called members only.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta = new StandInItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        // A null meta throws here; Bukkit accepts null to clear the meta.
        this.meta = meta.clone();
        return true;
    }
}
