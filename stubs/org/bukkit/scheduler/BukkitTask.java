// Stand-in of the Bukkit API: called members only.
package org.bukkit.scheduler;

public interface BukkitTask {
}
