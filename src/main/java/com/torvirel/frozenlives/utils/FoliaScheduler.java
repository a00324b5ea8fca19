/*
 * Decides once, when the class loads, whether Folia is running by checking whether its
 * RegionizedServer class can be found, and every run method branches on that flag. Timer and
 * global tasks go to the global region scheduler on Folia and to the Bukkit main thread elsewhere.
 * Async tasks go to the async scheduler on Folia and to a Bukkit async task elsewhere. Delays and
 * periods are in ticks in both cases.
 */
package com.torvirel.frozenlives.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on Folia's global-region and async schedulers on Folia, and on the Bukkit scheduler
 * elsewhere.
 */
public final class FoliaScheduler {

    private static final boolean FOLIA = detectFolia();

    private FoliaScheduler() {
    }

    private static boolean detectFolia() {
        try {
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isFolia() {
        return FOLIA;
    }

    public static void runTimer(Plugin plugin, Runnable task, long delayTicks, long periodTicks) {
        if (FOLIA) {
            // Folia passes its own ScheduledTask to the consumer; the wrapper ignores it and just
            // runs the Runnable.
            Bukkit.getGlobalRegionScheduler().runAtFixedRate(plugin, scheduled -> task.run(), delayTicks, periodTicks);
        } else {
            Bukkit.getScheduler().runTaskTimer(plugin, task, delayTicks, periodTicks);
        }
    }

    public static void runAsync(Plugin plugin, Runnable task) {
        if (FOLIA) {
            Bukkit.getAsyncScheduler().runNow(plugin, scheduled -> task.run());
        } else {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, task);
        }
    }

    public static void runGlobal(Plugin plugin, Runnable task) {
        if (FOLIA) {
            Bukkit.getGlobalRegionScheduler().execute(plugin, task);
        } else {
            Bukkit.getScheduler().runTask(plugin, task);
        }
    }
}
