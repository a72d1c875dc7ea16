/*
 * Blocks restricted crafts on the server. When a ServerPlayer crafts, the result's registry id is
 * checked with IllegalConfig.isRestricted for the player's dimension. On a match, the result count
 * is zeroed and a chat notice is sent.
 */
package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class RestrictedItemHandler {

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack result = event.getCrafting();
        if (result.m_41619_()) return;

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(result.m_41720_());
        if (id == null) return;

        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        if (IllegalConfig.isRestricted(id.toString(), dimension)) {
            // The result count is set to 0, so the craft gives nothing. The grid keeps its
            // ingredient stacks.
            result.m_41764_(0);

            // Prefers a message for this dimension, then a global one, and falls back to the fixed
            // text. The custom text is inserted as written, with no & code conversion.
            String customMsg = IllegalConfig.getCustomMessage(id.toString(), "RESTRICTED", dimension);
            if (customMsg != null) {
                player.m_213846_(Component.m_237113_(
                        "§e⚠ §eRESTRICTED §8| §e" + id + "\n§7  " + customMsg
                ));
            } else {
                player.m_213846_(Component.m_237113_(
                        "§e⚠ §eRESTRICTED §8| §e" + id + "\n§7  ✖ No se puede fabricar · Cannot be crafted"
                ));
            }
        }
    }
}
