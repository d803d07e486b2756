package org.lannolia.lannolia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in from target/classes into a stand-in server with a temporary working folder, as
 * the start does, and drives it with console lines.
 */
public abstract class ServerTestBase {

    @TempDir
    protected File folder;
    protected final ByteArrayOutputStream output = new ByteArrayOutputStream();
    protected Server server;
    protected JavaPlugin plugin;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        plugin = server.load(new File("target/classes"));
    }

    // Runs console lines and returns what they printed.
    protected String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    protected Player player(String name) {
        return server.getPlayer(name);
    }

    protected long count(EntityType type) {
        return server.getWorld().getEntities().stream().filter(e -> e.getType() == type).count();
    }

    // Replaces one line of the plug-in's config.yml.
    protected void setConfig(String line, String replacement) throws IOException {
        File config = new File(plugin.getDataFolder(), "config.yml");
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace(line, replacement));
    }
}
