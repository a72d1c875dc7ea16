/*
 * Sets up the mod's network channel and sends fresh config snapshots over it, either to one player
 * or to everyone.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Each side accepts the other only if its version string equals "1" exactly, so changing
     * PROTOCOL_VERSION rejects peers that still use the old value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ExampleMod.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Message index 0 links ConfigSyncPacket to its encoder, decoder and handler, and the
        // direction limits it to server-to-client traffic.
        CHANNEL.registerMessage(
                0,
                ConfigSyncPacket.class,
                ConfigSyncPacket::encode,
                ConfigSyncPacket::new,
                ConfigSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }
    public static void syncToPlayer(ServerPlayer player) {
        // Each call builds a new packet, so players receive the config as it stands at send time.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ConfigSyncPacket());
    }

    public static void syncToAll(MinecraftServer server) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), new ConfigSyncPacket());
    }
}
