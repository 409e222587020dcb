// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and written to YAML by SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(toMap());
    }

    /** An empty configuration when the file is missing or cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                config.load(reader);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            config.load(reader);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return config;
    }

    private void load(Reader reader) {
        Object root = new Yaml().load(reader);
        if (root instanceof Map) {
            fromMap((Map<?, ?>) root);
        }
    }
}
