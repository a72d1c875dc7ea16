package com.example.examplemod;

import com.example.examplemod.network.ClientConfigCache;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Console;

/**
 * Loads the mod once, as the stand-in host does, and starts servers with a fresh client in test
 * folders.
 */
final class Host {
    static {
        try {
            Console.loadMod(ExampleMod.class.getName());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static Console start(Path folder) throws Exception {
        ClientConfigCache.update(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        return new Console(folder);
    }

    static Path config(Path folder) {
        return folder.resolve("serverconfig/itemmanager-server.toml");
    }

    /** Runs the lines in order and returns all they printed. */
    static String run(Console console, String... lines) {
        List<String> printed = new ArrayList<>();
        for (String line : lines) printed.add(console.run(line));
        return String.join("\n", printed);
    }
}
