/*
 * Manages per-language YAML message files in the plugin data folder's lang directory. loadLanguage
 * fills one static config shared by all callers, and getMessage reads from it. Until loadLanguage
 * has run, getMessage returns a not-found text for every key. addKeyToLanguageFile writes straight
 * to disk and does not refresh the loaded config, so new keys appear only after the next
 * loadLanguage.
 */
package org.lannolia.lannolia;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class LanguageFileHandler {

    /**
     * Null until loadLanguage runs; replaced whole on each load.
     */
    private static YamlConfiguration languageConfig;

    public static void loadLanguage(String lang, JavaPlugin plugin) {
        File langFile = new File(plugin.getDataFolder(), "lang/" + lang + ".yml");

        if (!langFile.exists()) {
            // Copies the bundled default without overwriting; if the jar has no such resource,
            // Bukkit throws IllegalArgumentException here.
            plugin.saveResource("lang/" + lang + ".yml", false);
        }

        languageConfig = YamlConfiguration.loadConfiguration(langFile);
    }

    public static String getMessage(String key) {
        if (languageConfig != null && languageConfig.contains(key)) {
            return languageConfig.getString(key);
        }
        // For a missing key "foo" this returns "§cfoo message not found!", with a color-code
        // prefix.
        return "§c" + key + " message not found!";
    }

    public static void addKeyToLanguageFile(JavaPlugin plugin, String lang, String key, String message) {
        File langFile = new File(plugin.getDataFolder(), "lang/" + lang + ".yml");

        // Reads a fresh copy from disk; a missing file gives an empty config, so the save below
        // creates a file holding only this key.
        YamlConfiguration langConfig = YamlConfiguration.loadConfiguration(langFile);

        langConfig.set(key, message);
        try {
            langConfig.save(langFile);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save the language file!");
        }
    }
}
