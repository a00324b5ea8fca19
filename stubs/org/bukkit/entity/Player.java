// Stand-in of the Bukkit API: called members only.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    @Override
    String getName();

    Location getLocation();

    Player getKiller();

    void kickPlayer(String message);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
