/*
 * Checks that loading the mod registers IllegalConfig.SPEC under itemmanager-server.toml and
 * writes a default file with comments and empty lists. It also checks that a login sends the
 * file's lists to the client cache.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.config.IllegalConfig;
import com.example.examplemod.network.ClientConfigCache;

import java.nio.file.Files;

import net.minecraftforge.fml.ModLoadingContext;
import org.junit.jupiter.api.Test;

class ModLoadTest extends ServerTestBase {

    @Test
    void modLoadsWithItsConfigAndCommand() throws Exception {
        assertTrue(ModLoadingContext.get().getConfigs().stream()
                .anyMatch(c -> c.spec() == IllegalConfig.SPEC && c.fileName().equals("itemmanager-server.toml")));
        String file = Files.readString(config());
        assertTrue(file.contains("[items]") && file.contains("#Completely banned items.") && file.contains("restricted_messages = []"), file);
        assertEquals("§c§lBANNED: §r[]\n§6§lILLEGAL: §r[]\n§e§lRESTRICTED: §r[]", console.run("/itemmanager list"));
    }

    @Test
    void loginSendsTheServerListsToTheClient() throws Exception {
        // A file holding only two keys is enough: restart reads it, and the login sync carries
        // both values to the client.
        Files.writeString(config(), "[items]\nbanned = [\"minecraft:tnt\"]\nillegal_messages = [\"minecraft:elytra|No\"]\n");
        restart();

        assertEquals("BANNED", ClientConfigCache.getStatus("minecraft:tnt", null));
        assertEquals("No", ClientConfigCache.getCustomMessage("minecraft:elytra", "ILLEGAL", null));
    }
}
