// The stand-in server's console. It loads a @Mod class as Forge would, starts a server in a folder,
// logs in one player and runs the lines typed on standard input as that player, until stop.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Console {
    private final MinecraftServer server;
    private final ServerPlayer player = new ServerPlayer(new Level(new ResourceLocation("minecraft:overworld")), 4);

    /** Arguments: the @Mod class, then the server's folder (the working directory when left out). */
    public static void main(String[] args) throws Exception {
        loadMod(args[0]);
        Console console = new Console(Path.of(args.length > 1 ? args[1] : "."));
        System.out.println("Server started with " + args[0] + "; one player in minecraft:overworld, level 4. Type stop to end.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String printed = console.run(line);
            if (!printed.isEmpty()) System.out.println(printed);
        }
    }

    /** Constructs the class, as Forge does when its mods.toml lists its @Mod id, then posts common setup. */
    public static Object loadMod(String className) throws Exception {
        Class<?> type = Class.forName(className);
        String modId = type.getAnnotation(Mod.class).value();
        Config modsToml = new TomlParser().parse(new InputStreamReader(
                type.getResourceAsStream("/META-INF/mods.toml"), StandardCharsets.UTF_8));
        List<Config> mods = modsToml.get("mods");
        if (mods.stream().noneMatch(mod -> modId.equals(mod.get("modId")))) {
            throw new IllegalStateException("META-INF/mods.toml does not list the mod " + modId);
        }
        Object mod = type.getConstructor().newInstance();
        // Common setup follows the constructor at once here; Forge fires the registry events
        // between construction and common setup.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        return mod;
    }

    public Console(Path folder) throws IOException {
        server = new MinecraftServer(folder);
        Minecraft.m_91087_().f_91073_ = player.m_9236_();
        server.login(player);
    }

    /** Runs one console line; returns what the player was told, then what the line printed. */
    public String run(String line) {
        List<String> printed = new ArrayList<>();
        String[] words = line.trim().split(" +");
        try {
            switch (line.startsWith("/") ? "/" : words[0]) {
                case "/" -> server.getCommands().execute(line.substring(1), new CommandSourceStack(player, server));
                case "slot" -> player.m_150109_().m_6836_(Integer.parseInt(words[1]),
                        stack(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1));
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 20; i > 0; i--) tick();
                }
                case "open" -> open(words, printed);
                case "craft" -> craft(words, printed);
                case "tooltip" -> {
                    // The tooltip's first line is the item id as typed, where Minecraft starts a
                    // tooltip with the item's display name.
                    List<Component> lines = new ArrayList<>(List.of(Component.m_237113_(words[1])));
                    MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack(words[1], 1), lines));
                    lines.forEach(component -> printed.add(component.toString()));
                }
                case "dim" -> {
                    // The dimension changes here without the dimension-change event that Forge
                    // posts when a player changes dimension.
                    player.level = new Level(new ResourceLocation(words[1]));
                    Minecraft.m_91087_().f_91073_ = player.level;
                }
                case "op" -> player.permissionLevel = Integer.parseInt(words[1]);
                case "inv" -> {
                    printed.add("inventory: " + contents(player.m_150109_()));
                    printed.add("dropped: " + player.dropped.stream().map(Console::describe).toList());
                }
                case "suggest" -> printed.add(String.join(" ", server.getCommands().getCompletionSuggestions(
                        line.substring(line.indexOf("suggest") + 8).replaceFirst("^/", ""),
                        new CommandSourceStack(player, server))));
                default -> printed.add("Unknown verb: " + words[0]);
            }
        } catch (RuntimeException e) {
            player.m_213846_(Component.m_237113_(String.valueOf(e.getMessage())));
        }
        List<String> out = new ArrayList<>(player.chat.stream().map(Component::toString).toList());
        player.chat.clear();
        out.addAll(printed);
        return String.join("\n", out);
    }

    private void tick() {
        for (ServerPlayer p : server.getPlayers()) {
            p.f_19797_++;
            // Nothing runs between START and END here, where Minecraft ticks the player between
            // the two events.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
    }

    /** A chest of 27 slots holding the items, followed by the player's 36 inventory slots. */
    private void open(String[] words, List<String> printed) {
        Container chest = new Container(27);
        for (int i = 1; i < words.length; i++) chest.m_6836_(i - 1, stack(words[i], 1));
        AbstractContainerMenu menu = new AbstractContainerMenu();
        for (int i = 0; i < 27; i++) menu.f_38839_.add(new Slot(chest, i));
        for (int i = 9; i < 36; i++) menu.f_38839_.add(new Slot(player.m_150109_(), i));
        for (int i = 0; i < 9; i++) menu.f_38839_.add(new Slot(player.m_150109_(), i));
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        printed.add("chest: " + contents(chest));
    }

    /** A 3x3 grid of the ingredients and a result of one; a result left whole goes to the inventory. */
    private void craft(String[] words, List<String> printed) {
        Container grid = new Container(9);
        for (int i = 2; i < words.length; i++) grid.m_6836_(i - 2, stack(words[i], 1));
        ItemStack result = stack(words[1], 1);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result, grid));
        printed.add("result: " + describe(result));
        printed.add("grid: " + contents(grid));
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < 36 && !result.m_41619_(); i++) {
            if (inventory.m_8020_(i).m_41619_()) {
                inventory.m_6836_(i, result);
                break;
            }
        }
    }

    private static ItemStack stack(String id, int count) {
        Item item = BuiltInRegistries.f_257033_.get(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("Unknown item: " + id);
        return new ItemStack(item, count);
    }

    private static String describe(ItemStack stack) {
        return stack.m_41619_() ? "empty" : BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + " x" + stack.getCount();
    }

    private static String contents(Container container) {
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) slots.add(i + "=" + describe(container.m_8020_(i)));
        }
        return slots.isEmpty() ? "empty" : String.join(", ", slots);
    }
}
