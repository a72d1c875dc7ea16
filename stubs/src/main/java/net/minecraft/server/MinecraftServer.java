// Stand-in for Minecraft's dedicated server: its folder's configs, its players and its commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /** Starts in a folder: loads each registered server config from serverconfig/, then builds the commands. */
    public MinecraftServer(Path folder) throws IOException {
        ServerLifecycleHooks.setCurrentServer(this);
        Path configs = Files.createDirectories(folder.resolve("serverconfig"));
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.spec().load(configs.resolve(config.fileName()));
        }
        // The server's own /reload: the data packs are reloaded and sent again to every player.
        commands.register(Commands.m_82127_("reload").requires(s -> s.m_6761_(2)).executes(ctx -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("Reloading!"), true);
            MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(null));
            return 1;
        }));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public void login(ServerPlayer player) {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }
}
