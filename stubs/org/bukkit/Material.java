// Stand-in of the Bukkit API: called members only.
package org.bukkit;

public enum Material {
    BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE,
    RED_DYE, GOLDEN_APPLE, TOTEM_OF_UNDYING
}
