/*
 * Hooks the mod into Forge at load time. The constructor registers a common-setup listener on the
 * mod bus, the server config spec under its file name, and this instance plus five handler objects
 * on the game event bus. Packet registration waits for common setup. Commands are added when the
 * dispatcher event fires, and server-side players get a sync on login.
 */
package com.example.examplemod;

import com.example.examplemod.command.IllegalCommands;
import com.example.examplemod.config.IllegalConfig;
import com.example.examplemod.event.BannedItemHandler;
import com.example.examplemod.event.IllegalItemHandler;
import com.example.examplemod.event.RecipeReloadHandler;
import com.example.examplemod.event.RestrictedItemHandler;
import com.example.examplemod.event.TooltipHandler;
import com.example.examplemod.network.PacketHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ExampleMod.MOD_ID)
public class ExampleMod {

    public ExampleMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::commonSetup);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, IllegalConfig.SPEC, "itemmanager-server.toml");

        // Registering this instance lets the two @SubscribeEvent methods below receive events;
        // commonSetup has no annotation and is reached only through the mod-bus listener added
        // above.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new BannedItemHandler());
        MinecraftForge.EVENT_BUS.register(new IllegalItemHandler());
        MinecraftForge.EVENT_BUS.register(new RecipeReloadHandler());
        MinecraftForge.EVENT_BUS.register(new RestrictedItemHandler());
        MinecraftForge.EVENT_BUS.register(new TooltipHandler());
    }

    private void commonSetup(FMLCommonSetupEvent e) {
        PacketHandler.register();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent e) {
        IllegalCommands.register(e.getDispatcher());
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // The pattern binding skips any entity that is not a ServerPlayer, since syncToPlayer
        // needs one.
        if (e.getEntity() instanceof ServerPlayer sp) {
            PacketHandler.syncToPlayer(sp);
        }
    }

    /**
     * Forge requires this value to match the id the mod declares; the command root in
     * IllegalCommands spells the same text separately.
     */
    public static final String MOD_ID = "itemmanager";
}
