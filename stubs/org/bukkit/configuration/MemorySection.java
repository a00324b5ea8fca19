// Stand-in of the Bukkit API: a section kept in a map; dotted paths reach nested sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    @Override
    public Set<String> getKeys(boolean deep) {
        // Only top-level keys come back, even when deep is true; Bukkit's getKeys(true) also lists
        // nested paths.
        return new LinkedHashSet<>(map.keySet());
    }

    @Override
    public boolean contains(String path) {
        return get(path, null) != null;
    }

    @Override
    public Object get(String path, Object def) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return map.getOrDefault(path, def);
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection
                ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) map.remove(path); else map.put(path, value);
            return;
        }
        String key = path.substring(0, dot);
        // Setting null under a missing section still creates that section here; Bukkit returns
        // without creating it.
        if (!(map.get(key) instanceof ConfigurationSection)) {
            map.put(key, new MemorySection());
        }
        ((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        return (int) getLong(path, def);
    }

    @Override
    public long getLong(String path, long def) {
        Object value = get(path, null);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    @Override
    public double getDouble(String path) {
        Object value = get(path, null);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every item, null included, becomes a string here; Bukkit's getStringList keeps only
        // strings and primitive wrappers.
        if (get(path, null) instanceof List<?> values) {
            values.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }
}
