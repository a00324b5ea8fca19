// Stand-in of the Bukkit API: called members only.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
