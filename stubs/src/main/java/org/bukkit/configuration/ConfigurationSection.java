// Stand-in for Bukkit's API (stubs/): written from this project's calls, not from Bukkit's source.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree of values that keeps its keys in insertion order. Paths split on '.'; a trailing dot
 * names the same section ("a." is "a").
 */
public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /** The value at the path, or null. */
    public Object get(String path) {
        String[] keys = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                return null;
            }
            section = (ConfigurationSection) child;
        }
        return section.values.get(keys[keys.length - 1]);
    }

    /**
     * Makes the missing sections on the way, replacing any other value there. A null value removes
     * the key. A list is stored as a copy.
     */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = new ConfigurationSection();
                section.values.put(keys[i], child);
            }
            section = (ConfigurationSection) child;
        }
        String key = keys[keys.length - 1];
        if (value == null) {
            section.values.remove(key);
        } else {
            section.values.put(key, value instanceof List ? new ArrayList<Object>((List<?>) value) : value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** A new set each call; deep adds the keys of the sections below as dotted paths. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    /** The value as text, or null when there is none. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** 0 when the value is missing or not a number. */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** false when the value is missing or not a boolean. */
    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /** A new list each call, empty when the value is missing or not a list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /** The tree as nested maps, for writing. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return map;
    }

    /** Adds the nested maps read from a file. */
    protected void fromMap(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                child.fromMap((Map<?, ?>) entry.getValue());
                values.put(key, child);
            } else if (entry.getValue() != null) {
                values.put(key, entry.getValue());
            }
        }
    }
}
