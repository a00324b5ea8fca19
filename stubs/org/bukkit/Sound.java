// Stand-in of the Bukkit API: called members only.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP
}
