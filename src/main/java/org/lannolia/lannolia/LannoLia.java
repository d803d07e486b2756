/*
 * Plugin entry point. onEnable saves the default config, copies the bundled language files, wires
 * the tpx and tpxt commands to their executors and tab completers, and registers the menu listener
 * and five stick listeners, each given this instance. getMessage re-reads the language file on
 * every call, picking it by the config's "language" value, so a changed setting applies without a
 * restart. Two UUID sets live here for other classes to share through their getters.
 */
package org.lannolia.lannolia;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.lannolia.lannolia.commands.TpxTabCompleter;
import org.lannolia.lannolia.commands.TpxtTabCompleter;
import org.lannolia.lannolia.commands.tpxcmd;
import org.lannolia.lannolia.commands.tpxtcmd;
import org.lannolia.lannolia.listener.tpxInventoryListener;
import org.lannolia.lannolia.tools.floatstick;
import org.lannolia.lannolia.tools.freezestick;
import org.lannolia.lannolia.tools.knockbackstick;
import org.lannolia.lannolia.tools.lightningstick;
import org.lannolia.lannolia.tools.slipstick;
import org.lannolia.lannolia.utils.tpxguiM;

public class LannoLia extends JavaPlugin {

    /**
     * The getters hand out these sets themselves, so every holder of the plugin sees and changes
     * the same data.
     */
    private final Set<UUID> activeJustRunPlayers = new HashSet<>();
    private final Set<UUID> activeConfusedPlayers = new HashSet<>();
    public static tpxguiM plugin;


    @Override
    public void onEnable() {
        // Writes config.yml from the jar only when it does not already exist.
        saveDefaultConfig();
        getLogger().info("\u001B[32mTurulPowerX Plugin enabled!\u001B[0m");
        createLanguageFiles();
        // getCommand returns null for a command not declared in plugin.yml, which would make these
        // lines throw and stop enabling.
        getCommand("tpx").setExecutor(new tpxcmd(this));
        getCommand("tpxt").setExecutor(new tpxtcmd(this));
        getCommand("tpx").setTabCompleter(new TpxTabCompleter());
        getCommand("tpxt").setTabCompleter(new TpxtTabCompleter());
        getServer().getPluginManager().registerEvents(new tpxInventoryListener(this), this);
        getServer().getPluginManager().registerEvents(new lightningstick(this), this);
        getServer().getPluginManager().registerEvents(new knockbackstick(this), this);
        getServer().getPluginManager().registerEvents(new freezestick(this), this);
        getServer().getPluginManager().registerEvents(new floatstick(this), this);
        getServer().getPluginManager().registerEvents(new slipstick(this), this);
    }

    @Override
    public void onDisable() {
        getLogger().info("LannoLia Plugin disabled.");
    }

    public static tpxguiM getPlugin() {
        return plugin;
    }

    public Set<UUID> getActiveJustRunPlayers() {
        return activeJustRunPlayers;
    }

    public Set<UUID> getActiveConfusedPlayers() {
        return activeConfusedPlayers;
    }

    public String getMessage(String key) {
        FileConfiguration langConfig = getLangConfig();
        // The key doubles as the default, so a missing "player_tool" is shown to players as the
        // literal text "player_tool".
        return langConfig.getString(key, key);
    }

    /**
     * With language "de": if lang/de.yml is absent but bundled, it is copied first; if it is still
     * absent, lang/en.yml is loaded instead, and if that is missing too, the result is empty and
     * getMessage falls back to keys.
     */
    private FileConfiguration getLangConfig() {
        String language = getConfig().getString("language", "en");
        File langFile = new File(getDataFolder(), "lang/" + language + ".yml");

        if (!langFile.exists() && getResource("lang/" + language + ".yml") != null) {
            saveResource("lang/" + language + ".yml", false);
        }

        if (langFile.exists()) {
            return YamlConfiguration.loadConfiguration(langFile);
        } else {
            getLogger().warning("Language file " + language + ".yml does not exist!");
            return YamlConfiguration.loadConfiguration(new File(getDataFolder(), "lang/en.yml"));
        }
    }

    /**
     * Each listed file must be bundled in the jar, or saveResource throws; with replace set to
     * false, existing files on disk are kept rather than overwritten.
     */
    public void createLanguageFiles() {
        File langFolder = new File(getDataFolder(), "lang");
        if (!langFolder.exists()) {
            langFolder.mkdirs();
        }
        saveResource("lang/en.yml", false);
        saveResource("lang/hu.yml", false);
        saveResource("lang/de.yml", false);
        saveResource("lang/es.yml", false);
        saveResource("lang/fr.yml", false);
        saveResource("lang/it.yml", false);
    }

}
