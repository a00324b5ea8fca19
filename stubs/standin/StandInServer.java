// Stand-in of a Paper/Spigot server (the host program, not Minecraft and not a real server's code):
// it loads the plug-in named by plugin.yml on the class path and does the host's part for it, driven
// by console lines read from standard input (see README.md).
package standin;

import io.papermc.paper.threadedregions.scheduler.*;
import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import java.util.logging.*;
import me.clip.placeholderapi.PlaceholderAPI;
import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, BanList,
        GlobalRegionScheduler, AsyncScheduler {
    private record EventMethod(Listener listener, Method method) {
    }

    public final List<String> output = Collections.synchronizedList(new ArrayList<>());
    public final StandInEconomy economy = new StandInEconomy();
    public final JavaPlugin plugin;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Object> permissionDefaults = new HashMap<>();
    private final List<EventMethod> handlers = new CopyOnWriteArrayList<>();
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final Map<String, String> bans = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console", message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandInServer(File workDir, boolean vault) throws Exception {
        Bukkit.setServer(this);
        ClassLoader loader = getClass().getClassLoader();
        Map<String, Map<String, Map<String, Object>>> yml;
        PluginDescriptionFile description;
        try (InputStream raw = loader.getResourceAsStream("plugin.yml");
             InputStream described = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(raw);
            description = new PluginDescriptionFile(described);
        }
        yml.getOrDefault("commands", Map.of()).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        yml.getOrDefault("permissions", Map.of()).forEach((node, p) -> permissionDefaults.put(node, p.get("default")));
        if (vault) {
            plugins.put("Vault", () -> "Vault");
        }
        plugins.put("PlaceholderAPI", () -> "PlaceholderAPI");
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(workDir, "plugins/" + description.getName()), logger(description.getName()));
        plugin.setEnabled(true);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("run"), !Arrays.asList(args).contains("--no-vault"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.line(line);
            } catch (RuntimeException e) {
                server.print("console", "Error: " + e.getMessage());
            }
        }
        server.stop();
    }

    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private Logger logger(String name) {
        return new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                print(name, record.getMessage());
            }
        };
    }

    public void print(String who, String text) {
        String line = "[" + who + "] " + ChatColor.stripColor(text);
        output.add(line);
        System.out.println(line);
    }

    public synchronized void line(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "quit" -> quit(online(words[1]));
            case "op" -> ops.add(words[1].toLowerCase());
            case "money" -> {
                OfflinePlayer player = getOfflinePlayer(words[1]);
                if (words.length > 2) economy.setBalance(player, Double.parseDouble(words[2]));
                print("console", words[1] + " has " + economy.getBalance(player));
            }
            case "die" -> {
                StandInPlayer victim = online(words[1]);
                victim.killer = words.length > 2 ? online(words[2]) : null;
                callEvent(new PlayerDeathEvent(victim));
            }
            case "click" -> click(online(words[1]), Integer.parseInt(words[2]));
            case "close" -> online(words[1]).closeInventory();
            case "show" -> show(online(words[1]));
            case "papi" -> print("papi", PlaceholderAPI.setPlaceholders(getOfflinePlayer(words[1]), line.trim().split("\\s+", 3)[2]));
            case "" -> { }
            default -> {
                if (words[0].startsWith("/")) {
                    dispatch(console, line.trim().substring(1));
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    dispatch(online(words[0]), line.trim().split("\\s+", 2)[1].substring(1));
                } else {
                    print("console", "Unknown line: " + line);
                }
            }
        }
    }

    public synchronized void stop() {
        disablePlugin(plugin);
        timers.shutdownNow();
    }

    private StandInPlayer online(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    boolean hasPermission(String name, String node) {
        // A node is granted when its plugin.yml default is true, and operators get every node; a
        // real server also honours the op, not op and false defaults, so there an operator lacks a
        // node defaulting to false.
        return Boolean.TRUE.equals(permissionDefaults.get(node)) || ops.contains(name.toLowerCase());
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Pre-login, the server's own ban check, login, then online. */
    private void join(String name) {
        callEvent(new AsyncPlayerPreLoginEvent(name, uuid(name)));
        // A banned name is refused before PlayerLoginEvent fires, so no listener sees or overrides
        // it; a real server hands the ban to that event as KICK_BANNED.
        if (isBanned(name)) {
            print(name, "Refused: You are banned from this server. Reason: " + bans.get(name.toLowerCase()));
            return;
        }
        StandInPlayer player = new StandInPlayer(this, name);
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print(name, "Refused: " + login.getKickMessage());
            return;
        }
        players.put(name.toLowerCase(), player);
        print("console", name + " joined the game");
    }

    void quit(StandInPlayer player) {
        player.closeInventory();
        callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
        print("console", player.getName() + " left the game");
    }

    /** An uncancelled click in the open inventory takes the item out of its slot. */
    private void click(StandInPlayer player, int rawSlot) {
        Inventory top = player.open;
        if (top == null) throw new IllegalArgumentException(player.getName() + " has no inventory open");
        InventoryClickEvent event = new InventoryClickEvent(player, top, rawSlot);
        callEvent(event);
        if (!event.isCancelled() && rawSlot < top.getSize()) {
            top.setItem(rawSlot, null);
        }
    }

    private void show(StandInPlayer player) {
        if (!(player.open instanceof StandInInventory inventory)) {
            print("show", player.getName() + " has no inventory open");
            return;
        }
        print("show", inventory.title);
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                List<String> lore = item.getItemMeta().getLore();
                print("show", slot + " " + item.getType() + " '" + item.getItemMeta().getDisplayName() + "'"
                        + (lore == null ? "" : " " + String.join(" | ", lore)));
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so a private handler is never called; Bukkit also takes
        // the listener's own non-public methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new EventMethod(listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order for each matching type, with no priority order and no
        // skipping of cancelled events.
        for (EventMethod handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    print("console", "Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                    e.getCause().printStackTrace();
                }
            }
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Handlers are dropped before onDisable runs, so events fired during it reach no listener;
        // Bukkit disables first and unregisters afterwards. Timers keep running until stop.
        handlers.clear();
        ((JavaPlugin) plugin).setEnabled(false);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return plugins.containsKey("Vault") && service == Economy.class
                ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Player getPlayer(String name) {
        // Exact, case-insensitive names only; a real server's getPlayer also falls back to a name
        // prefix.
        return players.get(name.toLowerCase());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : new StandInPlayer(this, name);
    }

    @Override
    public BanList getBanList(BanList.Type type) {
        // Every type, IP included, gets the same name-keyed list; a real server keeps separate
        // name and IP lists.
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is not kept, so no holder can be read back as it can through Bukkit's
        // Inventory.getHolder.
        return new StandInInventory(size, title);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public GlobalRegionScheduler getGlobalRegionScheduler() {
        return this;
    }

    @Override
    public AsyncScheduler getAsyncScheduler() {
        return this;
    }

    @Override
    public BanEntry addBan(String target, String reason, Date expires, String source) {
        // Expiry date and source are ignored, so a ban lasts until pardon.
        bans.put(target.toLowerCase(), reason == null ? "Banned by an operator." : reason);
        return new BanEntry() { };
    }

    @Override
    public boolean isBanned(String target) {
        return bans.containsKey(target.toLowerCase());
    }

    @Override
    public void pardon(String target) {
        bans.remove(target.toLowerCase());
    }

    // Schedulers: tasks run at once on the caller's thread; timers on the timer thread, never beside a console line

    private void every(Runnable task, long delayTicks, long periodTicks) {
        // Ticks become fixed 50 ms steps of wall time, so a 20-tick period repeats each second
        // even where a real server would lag.
        timers.scheduleAtFixedRate(() -> {
            synchronized (this) {
                task.run();
            }
        }, delayTicks * 50, periodTicks * 50, TimeUnit.MILLISECONDS);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        task.run();
        return new BukkitTask() { };
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return runTask(plugin, task);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        every(task, delay, period);
        return new BukkitTask() { };
    }

    @Override
    public void execute(Plugin plugin, Runnable run) {
        run.run();
    }

    @Override
    public ScheduledTask runAtFixedRate(Plugin plugin, Consumer<ScheduledTask> task, long initialDelayTicks, long periodTicks) {
        ScheduledTask scheduled = new ScheduledTask() { };
        every(() -> task.accept(scheduled), initialDelayTicks, periodTicks);
        return scheduled;
    }

    @Override
    public ScheduledTask runNow(Plugin plugin, Consumer<ScheduledTask> task) {
        ScheduledTask scheduled = new ScheduledTask() { };
        task.accept(scheduled);
        return scheduled;
    }
}
