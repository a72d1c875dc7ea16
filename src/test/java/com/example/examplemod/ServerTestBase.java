package com.example.examplemod;

import com.example.examplemod.network.ClientConfigCache;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Console;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the mod once, as the stand-in host does, and starts a server with a fresh client in each
 * test's folder.
 */
abstract class ServerTestBase {
    static {
        try {
            Console.loadMod(ExampleMod.class.getName());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @TempDir
    Path dir;
    Console console;

    @BeforeEach
    void start() throws Exception {
        console = restart();
    }

    Console restart() throws Exception {
        ClientConfigCache.update(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        return new Console(dir);
    }

    Path config() {
        return dir.resolve("serverconfig/itemmanager-server.toml");
    }

    /** Runs the lines in order and returns all they printed. */
    String run(String... lines) {
        List<String> printed = new ArrayList<>();
        for (String line : lines) printed.add(console.run(line));
        return String.join("\n", printed);
    }
}
