// Stand-in of the Bukkit API, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                fill(config, "", (Map<?, ?>) root);
            }
        } catch (IOException | RuntimeException e) {
            // Reports to standard error rather than the plug-in log, where Bukkit logs the failure
            // at severe level.
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    private static void fill(ConfigurationSection section, String prefix, Map<?, ?> values) {
        values.forEach((key, value) -> {
            if (value instanceof Map) fill(section, prefix + key + ".", (Map<?, ?>) value);
            else section.set(prefix + key, value);
        });
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key, null);
            values.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        }
        return values;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Missing parent folders are not created, unlike Bukkit's save, so a missing data folder
        // makes this throw.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toMap(this), writer);
        }
    }
}
