// Stand-in for the Minecraft server's Bukkit API: a configuration of top-level keys and values.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        // Dotted keys are not split here, while Bukkit reads them as nested sections.
        Object value = values.get(key);
        return value == null ? def : String.valueOf(value);
    }

    public int getInt(String key, int def) {
        return values.get(key) instanceof Number number ? number.intValue() : def;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }
}
