package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;
import com.example.examplemod.network.PacketHandler;

import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * When the server reloads its data packs (recipes among them), reads the item lists again and
 * sends them to every player.
 */
public class RecipeReloadHandler {

    @SubscribeEvent
    public void onDatapackSync(OnDatapackSyncEvent event) {
        // A player set means one player joining, not a reload; the login sync covers that player.
        if (event.getPlayer() != null) return;

        IllegalConfig.reload();
        PacketHandler.syncToAll(ServerLifecycleHooks.getCurrentServer());
    }
}
