package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.config.IllegalConfig;
import com.example.examplemod.network.ClientConfigCache;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Console;
import net.minecraftforge.fml.ModLoadingContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadTest {
    @TempDir
    Path dir;

    @Test
    void modLoadsWithItsConfigAndCommand() throws Exception {
        Console console = Host.start(dir);

        assertTrue(ModLoadingContext.get().getConfigs().stream()
                .anyMatch(c -> c.spec() == IllegalConfig.SPEC && c.fileName().equals("itemmanager-server.toml")));
        String file = Files.readString(Host.config(dir));
        assertTrue(file.contains("[items]") && file.contains("#Completely banned items.") && file.contains("restricted_messages = []"), file);
        assertEquals("§c§lBANNED: §r[]\n§6§lILLEGAL: §r[]\n§e§lRESTRICTED: §r[]", console.run("/itemmanager list"));
    }

    @Test
    void loginSendsTheServerListsToTheClient() throws Exception {
        Files.createDirectories(Host.config(dir).getParent());
        Files.writeString(Host.config(dir), "[items]\nbanned = [\"minecraft:tnt\"]\nillegal_messages = [\"minecraft:elytra|No\"]\n");
        Host.start(dir);

        assertEquals("BANNED", ClientConfigCache.getStatus("minecraft:tnt", null));
        assertEquals("No", ClientConfigCache.getCustomMessage("minecraft:elytra", "ILLEGAL", null));
    }
}
