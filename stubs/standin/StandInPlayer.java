// Stand-in server (not a real server's code): a player, online while the server lists it.
package standin;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    Player killer;
    Inventory open;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public java.util.UUID getUniqueId() {
        return StandInServer.uuid(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        // Goes by object identity, so an object from before a rejoin reads as offline; Bukkit
        // matches the UUID.
        return server.getPlayer(name) == this;
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(name, node);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        inventory.getViewers().add(this);
        server.callEvent(new InventoryOpenEvent(this, inventory));
        return () -> inventory;
    }

    @Override
    public void closeInventory() {
        Inventory closing = open;
        if (closing != null) {
            open = null;
            server.callEvent(new InventoryCloseEvent(this, closing));
            closing.getViewers().remove(this);
        }
    }

    @Override
    public Location getLocation() {
        // Has no world or position, unlike a real player's location.
        return new Location();
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public void kickPlayer(String message) {
        server.print(name, "Kicked: " + message);
        server.quit(this);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only prints the sound; location, volume and pitch are ignored.
        server.print(name, "Sound: " + sound);
    }
}
