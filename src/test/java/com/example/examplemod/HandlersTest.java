/*
 * Drives the mod's player handlers through console lines of the test server: slot, tick, inv,
 * open, craft, tooltip and dim. Banned stacks must disappear on a periodic scan and when a
 * container is opened. Illegal stacks must move into the main inventory, or be dropped when it is
 * full, and their messages are spaced out. Restricted items must yield no craft result. Every rule
 * can be limited to one dimension, and a data pack reload must reread the file.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.network.ClientConfigCache;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;

class HandlersTest extends ServerTestBase {
    /**
     * Chat text for one removed banned tnt stack; one such line is printed for each stack.
     */
    private static final String BANNED_LINE = "§4✖ §cBANNED §8| §eminecraft:tnt\n§7  ⚠ Eliminado del inventario · Removed from inventory";

    @Test
    void bannedStacksVanishFromEveryInventoryPartAtTheTwentiethTick() {
        run("/itemmanager add banned minecraft:tnt", "slot 0 minecraft:tnt", "slot 20 minecraft:tnt 5",
                "slot 39 minecraft:tnt", "slot 40 minecraft:tnt", "slot 1 minecraft:stone");
        assertEquals("", console.run("tick 19"));
        // The first 19 ticks do nothing. The 20th tick removes the tnt in slots 0, 20, 39 and 40,
        // printing one line per stack, so the stack of five in slot 20 still gives a single line.
        assertEquals(String.join("\n", BANNED_LINE, BANNED_LINE, BANNED_LINE, BANNED_LINE), console.run("tick 1"));
        assertTrue(console.run("inv").startsWith("inventory: 1=minecraft:stone x1\n"));
    }

    @Test
    void onlyTheEndPhaseOfEveryTwentiethTickScans() {
        run("/itemmanager add banned minecraft:tnt", "slot 0 minecraft:tnt", "tick 19");
        var player = ServerLifecycleHooks.getCurrentServer().getPlayers().get(0);
        // After 19 ticks, with f_19797_ raised by one, the START event must stay silent, and only
        // the END event removes the stack.
        player.f_19797_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        assertTrue(player.chat.isEmpty());
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertEquals(BANNED_LINE, player.chat.get(0).toString());
    }

    @Test
    void openingAContainerDeletesOnlyBannedStacks() {
        run("/itemmanager add banned minecraft:tnt", "slot 5 minecraft:tnt", "slot 12 minecraft:tnt", "slot 6 minecraft:dirt");
        String printed = console.run("open minecraft:tnt minecraft:stone minecraft:tnt");
        // Counts occurrences by splitting. The two tnt stacks in the chest and the two in the
        // player's slots give one line each. The count holds because the text ends with the chest
        // contents, not with the phrase.
        assertEquals(4, printed.split("Removed from container").length - 1, printed);
        assertTrue(printed.endsWith("chest: 1=minecraft:stone x1"), printed);
        // The player's own tnt stacks are gone as well, while the dirt stays.
        assertTrue(console.run("inv").startsWith("inventory: 6=minecraft:dirt x1\n"));
    }

    @Test
    void illegalStacksMoveToTheFirstFreeMainSlots() {
        run("/itemmanager add illegal minecraft:elytra", "slot 9 minecraft:stone", "slot 3 minecraft:elytra",
                "slot 40 minecraft:elytra 2", "slot 38 minecraft:elytra", "slot 4 minecraft:stone", "tick");
        // Slot 9 is taken, so the three illegal stacks fill slots 10, 11 and 12. The stack of two
        // from slot 40 lands at 11, ahead of the slot 38 stack, and the hotbar stack from slot 3
        // goes first. The stone in slots 4 and 9 stays put.
        assertEquals("inventory: 4=minecraft:stone x1, 9=minecraft:stone x1, 10=minecraft:elytra x1, "
                + "11=minecraft:elytra x2, 12=minecraft:elytra x1\ndropped: []", console.run("inv"));
    }

    @Test
    void illegalStacksAreDroppedWhenTheMainInventoryIsFull() {
        // Fills main slots 9 to 35, the slots illegal stacks are moved into.
        for (int i = 9; i < 36; i++) console.run("slot " + i + " minecraft:stone");
        run("/itemmanager add illegal minecraft:elytra", "slot 0 minecraft:elytra", "slot 36 minecraft:elytra", "tick");
        // With no free main slot, both elytra stacks are dropped, one entry each.
        assertTrue(console.run("inv").endsWith("35=minecraft:stone x1\ndropped: [minecraft:elytra x1, minecraft:elytra x1]"));
    }

    @Test
    void illegalMessagesWaitFiveSilentPasses() {
        console.run("/itemmanager add illegal minecraft:elytra");
        StringBuilder heard = new StringBuilder();
        for (int pass = 1; pass <= 8; pass++) {
            console.run("slot 0 minecraft:elytra");
            // Slot 0 is refilled on each pass, so every pass has an illegal stack to act on.
            heard.append(console.run("tick").isEmpty() ? '-' : 'M');
        }
        // A message comes first, then five silent passes, then the next message.
        assertEquals("M-----M-", heard.toString());
    }

    @Test
    void restrictedCraftGivesNothingAndKeepsTheGrid() {
        run("/itemmanager add restricted minecraft:shield", "/itemmanager add restricted minecraft:tnt|&cNo bombs");
        // The default text names the item. The result is empty, and the planks and stick stay in
        // the grid.
        assertEquals("§e⚠ §eRESTRICTED §8| §eminecraft:shield\n§7  ✖ No se puede fabricar · Cannot be crafted\n"
                + "result: empty\ngrid: 0=minecraft:oak_planks x1, 1=minecraft:stick x1", console.run("craft minecraft:shield minecraft:oak_planks minecraft:stick"));
        // A custom message replaces the default second line, with its & codes printed as typed.
        assertTrue(console.run("craft minecraft:tnt minecraft:dirt").startsWith("§e⚠ §eRESTRICTED §8| §eminecraft:tnt\n§7  &cNo bombs\nresult: empty"));
        // A recipe with no rule still gives its result.
        assertEquals("result: minecraft:stick x1\ngrid: 0=minecraft:oak_planks x1", console.run("craft minecraft:stick minecraft:oak_planks"));
        assertTrue(console.run("inv").startsWith("inventory: 0=minecraft:stick x1\n"));
    }

    @Test
    void tooltipsShowTheRuleWithColouredMessages() {
        run("/itemmanager add banned minecraft:tnt", "/itemmanager add illegal minecraft:elytra|&6No &zflying &L!",
                "/itemmanager add restricted minecraft:shield");
        assertEquals("minecraft:tnt\n\n§c§l✖ BANNED ITEM\n§4⚠ Eliminado automáticamente del inventario\n"
                + "§c⚠ Automatically removed from inventory", console.run("tooltip minecraft:tnt"));
        // In tooltips &6 and &L become § codes, while &z, which is not a formatting code, stays as
        // typed.
        assertEquals("minecraft:elytra\n\n§6§l⚠ ILLEGAL ITEM\n§6No &zflying §L!", console.run("tooltip minecraft:elytra"));
        assertTrue(console.run("tooltip minecraft:shield").endsWith("§e§l⚠ RESTRICTED ITEM\n§e✖ No se puede fabricar en este servidor\n"
                + "§6✖ Cannot be crafted on this server"));
        // An item with no rule gets no extra tooltip lines.
        assertEquals("minecraft:stone", console.run("tooltip minecraft:stone"));
    }

    @Test
    void dimensionEntriesApplyOnlyInTheirDimension() {
        run("/itemmanager add banned minecraft:tnt --dim minecraft:the_nether",
                "/itemmanager add restricted minecraft:stick|Not here --dim minecraft:the_nether",
                "/itemmanager add restricted minecraft:stick|Nowhere", "slot 0 minecraft:tnt");
        // Outside the nether, the nether-only ban neither removes nor marks the tnt, and the craft
        // message falls back to the global one.
        assertEquals("", console.run("tick"));
        assertEquals("minecraft:tnt", console.run("tooltip minecraft:tnt"));
        assertTrue(console.run("craft minecraft:stick").contains("\n§7  Nowhere\n"));
        // Moving to the nether applies its ban and its own message, which wins over the global
        // one.
        console.run("dim minecraft:the_nether");
        assertEquals(BANNED_LINE, console.run("tick"));
        assertTrue(console.run("tooltip minecraft:tnt").contains("BANNED ITEM"));
        assertTrue(console.run("craft minecraft:stick").contains("\n§7  Not here\n"));
    }

    @Test
    void dataPackReloadRereadsAndResendsTheLists() throws Exception {
        Path file = config();
        Files.writeString(file, Files.readString(file).replace("banned = []", "banned = [\"minecraft:dirt\"]"));
        // /reload alone, with no itemmanager command, must reread the edited file and resend the
        // lists to the client.
        assertEquals("Reloading!", console.run("/reload"));
        assertTrue(console.run("/itemmanager list").contains("BANNED: §r[minecraft:dirt]"));
        assertEquals("BANNED", ClientConfigCache.getStatus("minecraft:dirt", null));
    }
}
