/*
 * Exercises the /itemmanager commands and the IllegalConfig entry format through the console from
 * ServerTestBase. Each test gets a fresh server in its own temporary folder and an emptied
 * ClientConfigCache. Most command tests check three results of one call: the reply text, the lists
 * written to itemmanager-server.toml, and the client cache, which changes only when a resync
 * reaches it. Entries have the form id, then an optional @dimension, then an optional |message,
 * and messages live in separate *_messages lists. The last tests call IllegalConfig and
 * ConfigSyncPacket directly.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.config.IllegalConfig;
import com.example.examplemod.network.ClientConfigCache;
import com.example.examplemod.network.ConfigSyncPacket;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTestBase {

    /**
     * Reads the file again on each call, so an assert sees what the last command wrote. Passed as
     * the assert message, it also shows the whole file when a check fails.
     */
    private String file() throws Exception {
        return Files.readString(config());
    }

    @Test
    void addSavesTheEntryAndMessageAndResyncs() throws Exception {
        assertTrue(console.run("/itemmanager add banned minecraft:tnt").contains("Added §eminecraft:tnt §fto §cBANNED§f. §7(global)"));
        console.run("/itemmanager add illegal minecraft:elytra|&cNo wings");
        console.run("/itemmanager add restricted minecraft:stick --dim minecraft:the_nether");
        // The mixed-case category and id are lowered, while the message after the first | keeps
        // its later | and @ as typed. The dimension goes between id and message, giving
        // minecraft:tnt@minecraft:the_end|Boom|&c@x, and this entry sits beside the global tnt
        // entry instead of replacing it.
        console.run("/itemmanager add Banned minecraft:TNT|Boom|&c@x --dim minecraft:the_end");

        assertTrue(file().contains("banned = [\"minecraft:tnt\", \"minecraft:tnt@minecraft:the_end\"]"), file());
        assertTrue(file().contains("banned_messages = [\"minecraft:tnt@minecraft:the_end|Boom|&c@x\"]"), file());
        assertTrue(file().contains("illegal_messages = [\"minecraft:elytra|&cNo wings\"]"), file());
        assertTrue(file().contains("restricted = [\"minecraft:stick@minecraft:the_nether\"]"), file());
        // Finding the message in the client cache shows that add resyncs. The elytra message is
        // looked up with a null dimension because it was added without one.
        assertEquals("&cNo wings", ClientConfigCache.getCustomMessage("minecraft:elytra", "ILLEGAL", null));
        assertEquals("RESTRICTED", ClientConfigCache.getStatus("minecraft:stick", "minecraft:the_nether"));

        // A rejected entry prints the usage examples and leaves no trace in the file.
        assertTrue(console.run("/itemmanager add banned stone|x").startsWith("§cInvalid format. Examples:"));
        assertFalse(file().contains("stone"));
    }

    @Test
    void removeDropsEntryAndMessageAndFailuresChangeNothing() throws Exception {
        console.run("/itemmanager add banned minecraft:tnt|Boom --dim minecraft:the_nether");
        console.run("/itemmanager add banned minecraft:tnt");
        // Seeds all six cache lists with dirt, which the server never lists. A later NONE for dirt
        // then proves a resync happened, and a lasting BANNED proves none did.
        List<String> mark = new ArrayList<>(List.of("minecraft:dirt"));
        ClientConfigCache.update(mark, mark, mark, mark, mark, mark);

        // Failed removes only reply; the still-seeded dirt status checked below shows they did not
        // resync.
        assertEquals("§eminecraft:dirt §fnot found in banned list.", console.run("/itemmanager remove banned minecraft:dirt"));
        assertEquals("§cUnknown category.", console.run("/itemmanager remove stolen minecraft:tnt"));
        assertEquals("BANNED", ClientConfigCache.getStatus("minecraft:dirt", null));

        // Removing with --dim drops only the nether entry and the message tied to it. The global
        // tnt entry stays, so tnt is still BANNED while the resync clears the seeded dirt.
        assertTrue(console.run("/itemmanager remove banned minecraft:tnt --dim minecraft:the_nether").contains("Removed §eminecraft:tnt"));
        assertTrue(file().contains("banned = [\"minecraft:tnt\"]") && file().contains("banned_messages = []"), file());
        assertEquals("NONE", ClientConfigCache.getStatus("minecraft:dirt", null));
        assertEquals("BANNED", ClientConfigCache.getStatus("minecraft:tnt", null));
    }

    @Test
    void setAndClearMessageKeepTheirScope() throws Exception {
        console.run("/itemmanager add banned minecraft:tnt");
        console.run("/itemmanager setmessage banned minecraft:tnt|Global");
        console.run("/itemmanager setmessage banned minecraft:tnt|Nether --dim minecraft:the_nether");
        // Setting the global message again replaces the old global one, which then sits after the
        // nether message in the list; the nether message is untouched.
        console.run("/itemmanager setmessage banned minecraft:tnt|Global again");
        assertTrue(file().contains("banned_messages = [\"minecraft:tnt@minecraft:the_nether|Nether\", \"minecraft:tnt|Global again\"]"), file());
        assertEquals("Nether", ClientConfigCache.getCustomMessage("minecraft:tnt", "BANNED", "minecraft:the_nether"));
        // The end has no message of its own, so the lookup falls back to the global one.
        assertEquals("Global again", ClientConfigCache.getCustomMessage("minecraft:tnt", "BANNED", "minecraft:the_end"));

        // setmessage without a |message part is refused with the usage text.
        assertTrue(console.run("/itemmanager setmessage banned minecraft:tnt").startsWith("§cInvalid format. Use:"));
        assertTrue(console.run("/itemmanager clearmessage banned minecraft:tnt --dim minecraft:the_nether").contains("Message cleared"));
        // With the nether message cleared, the nether falls back to the global message.
        assertEquals("Global again", ClientConfigCache.getCustomMessage("minecraft:tnt", "BANNED", "minecraft:the_nether"));
        console.run("/itemmanager clearmessage banned minecraft:tnt");
        assertNull(ClientConfigCache.getCustomMessage("minecraft:tnt", "BANNED", null));
    }

    @Test
    void checkReportsTheStrongestGlobalStatus() {
        // tnt gets restricted and illegal entries, each with a message; stick is banned only in
        // the nether.
        run("/itemmanager add restricted minecraft:tnt|R", "/itemmanager add illegal minecraft:tnt|I",
                "/itemmanager add banned minecraft:stick --dim minecraft:the_nether");
        // ILLEGAL outranks RESTRICTED, and the message of the winning category is printed on a
        // second line.
        assertEquals("§fItem §eminecraft:tnt §fstatus: §6ILLEGAL\n§7  Message: §fI", console.run("/itemmanager check minecraft:tnt"));
        console.run("/itemmanager add banned minecraft:tnt");
        // A banned entry outranks both others, and since tnt has no banned message, no message
        // line follows.
        assertEquals("§fItem §eminecraft:tnt §fstatus: §cBANNED", console.run("/itemmanager check minecraft:tnt"));
        // check reads global entries only, so the nether-only ban gives NONE.
        assertTrue(console.run("/itemmanager check minecraft:stick").endsWith("§aNONE"));
        // list prints the raw entries, dimension suffix included, in the order they were added.
        assertTrue(console.run("/itemmanager list").contains("BANNED: §r[minecraft:stick@minecraft:the_nether, minecraft:tnt]"));
    }

    @Test
    void reloadReadsHandEditsAndEditsSurviveRestart() throws Exception {
        console.run("/itemmanager add banned minecraft:tnt");
        // Edits the file by hand, without going through a command.
        Files.writeString(config(), file().replace("illegal = []", "illegal = [\"minecraft:elytra\"]"));
        // The loaded lists ignore the hand edit until a reload.
        assertTrue(console.run("/itemmanager list").contains("ILLEGAL: §r[]"));
        console.run("/itemmanager reload");
        assertTrue(console.run("/itemmanager list").contains("ILLEGAL: §r[minecraft:elytra]"));
        assertEquals("ILLEGAL", ClientConfigCache.getStatus("minecraft:elytra", null));

        // restart reuses the same folder, so the tnt entry added by command is read back from
        // disk.
        console = restart();
        assertTrue(console.run("/itemmanager list").contains("BANNED: §r[minecraft:tnt]"));
    }

    @Test
    void onlyLevelTwoMayRunItemmanager() {
        // Lowers the console's permission level. Below two the itemmanager node is hidden, so the
        // line fails as an unknown command rather than as a permission error.
        console.run("op 0");
        assertEquals("Unknown command: itemmanager list", console.run("/itemmanager list"));
        console.run("op 2");
        assertTrue(console.run("/itemmanager list").startsWith("§c§lBANNED"));
    }

    @Test
    void completesCategoriesItemsAndStoredEntries() {
        console.run("/itemmanager add banned minecraft:tnt --dim minecraft:the_nether");
        console.run("/itemmanager add banned minecraft:stick");
        assertEquals("banned illegal restricted", console.run("suggest /itemmanager add "));
        // Item ids come from the registry, filtered by the typed prefix, not from the stored
        // lists.
        assertEquals("minecraft:tnt minecraft:totem_of_undying", console.run("suggest /itemmanager add banned minecraft:t"));
        // remove suggests the stored entries of that category as written, @dimension included, in
        // list order. An empty category suggests nothing.
        assertEquals("minecraft:tnt@minecraft:the_nether minecraft:stick", console.run("suggest /itemmanager remove banned "));
        assertEquals("", console.run("suggest /itemmanager remove illegal "));
    }

    @Test
    void entriesParseAsIdDimensionAndMessage() {
        // The first @ before the first | ends the id, and the first | starts the message, so any
        // later @ and | belong to the message.
        String entry = "minecraft:tnt@minecraft:the_nether|Use @home | not here";
        assertEquals("minecraft:tnt", IllegalConfig.parseItemId(entry));
        assertEquals("minecraft:the_nether", IllegalConfig.parseDimension(entry));
        assertEquals("Use @home | not here", IllegalConfig.parseMessage(entry));
        // An @ that comes after the | is part of the message, so no dimension is read.
        assertNull(IllegalConfig.parseDimension("minecraft:tnt|at @ night"));
        assertNull(IllegalConfig.parseMessage("minecraft:tnt@minecraft:the_end"));
    }

    @Test
    void dimensionEntriesMatchOnlyTheirDimension() {
        IllegalConfig.addItem("minecraft:tnt", "BANNED", "minecraft:the_nether");
        IllegalConfig.addItem("minecraft:stick", "BANNED", null);
        assertTrue(IllegalConfig.isBanned("minecraft:tnt", "minecraft:the_nether"));
        assertFalse(IllegalConfig.isBanned("minecraft:tnt", "minecraft:overworld"));
        // The one-argument check covers global entries only, so the nether-only tnt is not banned
        // there.
        assertFalse(IllegalConfig.isBanned("minecraft:tnt"));
        // A global entry applies in every dimension.
        assertTrue(IllegalConfig.isBanned("minecraft:stick", "minecraft:the_end"));
        assertEquals("NONE", IllegalConfig.getStatus("minecraft:tnt"));
        assertEquals("BANNED", IllegalConfig.getStatus("minecraft:tnt", "minecraft:the_nether"));
    }

    @Test
    void dimensionMessageWinsOverGlobalAndSetMessageReplacesOnlyItsScope() {
        IllegalConfig.setMessage("minecraft:tnt", "ILLEGAL", "minecraft:the_nether", "Nether");
        IllegalConfig.setMessage("minecraft:tnt", "ILLEGAL", "Global");
        IllegalConfig.setMessage("minecraft:tnt", "ILLEGAL", "minecraft:the_end", "End");
        // Setting the nether message again replaces only the nether one, so the three scopes leave
        // three stored messages.
        IllegalConfig.setMessage("minecraft:tnt", "ILLEGAL", "minecraft:the_nether", "Nether 2");
        assertEquals("Nether 2", IllegalConfig.getCustomMessage("minecraft:tnt", "ILLEGAL", "minecraft:the_nether"));
        // The overworld has no message of its own and falls back to the global one.
        assertEquals("Global", IllegalConfig.getCustomMessage("minecraft:tnt", "ILLEGAL", "minecraft:overworld"));
        assertEquals("Global", IllegalConfig.getCustomMessage("minecraft:tnt", "ILLEGAL"));
        // Messages are kept per category, and none was set for BANNED.
        assertNull(IllegalConfig.getCustomMessage("minecraft:tnt", "BANNED"));
        assertEquals(3, IllegalConfig.ILLEGAL_MESSAGES.get().size());
    }

    @Test
    void dimFlagIsReadOnlyWithADimensionAfterIt() throws Exception {
        // Only the word right after --dim is taken as the dimension; the trailing words are
        // ignored.
        console.run("/itemmanager add banned minecraft:tnt|No tnt --dim minecraft:the_nether trailing words");
        // A bare --dim with nothing after it is dropped, which leaves a global entry.
        console.run("/itemmanager add banned minecraft:stick --dim");
        assertTrue(file().contains("banned = [\"minecraft:tnt@minecraft:the_nether\", \"minecraft:stick\"]"), file());
        assertTrue(file().contains("banned_messages = [\"minecraft:tnt@minecraft:the_nether|No tnt\"]"), file());
    }

    @Test
    void syncPacketKeepsTheSixListsInOrder() {
        IllegalConfig.addItem("minecraft:tnt", "BANNED", null);
        IllegalConfig.addItem("minecraft:elytra", "ILLEGAL", null);
        IllegalConfig.addItem("minecraft:stick", "RESTRICTED", null);
        IllegalConfig.setMessage("minecraft:tnt", "BANNED", "b");
        IllegalConfig.setMessage("minecraft:tnt", "ILLEGAL", "i");
        IllegalConfig.setMessage("minecraft:tnt", "RESTRICTED", "r");
        // Encodes the server lists, decodes them from the same buffer and handles the packet,
        // which fills the client cache.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        new ConfigSyncPacket().encode(buf);
        new ConfigSyncPacket(buf).handle(NetworkEvent.Context::new);

        // Each category's item and message arriving under its own name shows the six lists are
        // read back in the order they were written.
        assertEquals("BANNED", ClientConfigCache.getStatus("minecraft:tnt", null));
        assertEquals("ILLEGAL", ClientConfigCache.getStatus("minecraft:elytra", null));
        assertEquals("RESTRICTED", ClientConfigCache.getStatus("minecraft:stick", null));
        assertEquals("b", ClientConfigCache.getCustomMessage("minecraft:tnt", "BANNED", null));
        assertEquals("i", ClientConfigCache.getCustomMessage("minecraft:tnt", "ILLEGAL", null));
        assertEquals("r", ClientConfigCache.getCustomMessage("minecraft:tnt", "RESTRICTED", null));
    }
}
