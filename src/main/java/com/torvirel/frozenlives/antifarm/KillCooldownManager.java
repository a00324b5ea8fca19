/*
 * Decides whether a player kill may grant a life, tracked per killer UUID. A kill counts only when
 * the killer's last counted kill is older than the cooldown and its victim differs from this one.
 * Only counted kills are recorded, every method is synchronized, and cleanup drops entries once
 * their cooldown has passed.
 */
package com.torvirel.frozenlives.antifarm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class KillCooldownManager {

    private final long cooldownMillis;
    private final Map<UUID, Long> lastKillTime = new HashMap<>();
    private final Map<UUID, UUID> lastVictim = new HashMap<>();

    public KillCooldownManager(long cooldownSeconds) {
        this.cooldownMillis = cooldownSeconds * 1000L;
    }

    /**
     * Rejected kills leave the maps untouched and so don't restart the cooldown; e.g. with 120 s,
     * a counted kill at 0 s blocks 100 s but allows 130 s on another victim.
     */
    public synchronized boolean canGainLife(Player killer, Player victim) {
        UUID killerUUID = killer.getUniqueId();
        UUID victimUUID = victim.getUniqueId();
        long now = System.currentTimeMillis();

        if (lastKillTime.containsKey(killerUUID)) {
            long lastTime = lastKillTime.get(killerUUID);
            if (now - lastTime < cooldownMillis) {
                return false;
            }
        }

        // Killing the same victim twice in a row never grants a life
        if (lastVictim.containsKey(killerUUID) && lastVictim.get(killerUUID).equals(victimUUID)) {
            return false;
        }

        lastKillTime.put(killerUUID, now);
        lastVictim.put(killerUUID, victimUUID);
        return true;
    }

    public synchronized void cleanup() {
        long now = System.currentTimeMillis();
        lastKillTime.entrySet().removeIf(entry -> (now - entry.getValue()) >= cooldownMillis);
        // Victim entries go with their expired timestamps, so after cleanup the same victim can
        // count again.
        lastVictim.keySet().removeIf(uuid -> !lastKillTime.containsKey(uuid));
    }
}
