package org.lannolia.lannolia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in from target/classes into a stand-in server with a temporary working folder, as
 * the start does, and drives it with console lines.
 */
abstract class ServerTestBase {

    @TempDir
    File folder;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
    }

    // Runs console lines and returns what they printed.
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    Player player(String name) {
        return server.getPlayer(name);
    }
}
