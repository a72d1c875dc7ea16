/*
 * Clears banned items on the server. Every 20th END-phase tick it scans the player's inventory,
 * and on each container open it scans that menu's slots. Any stack whose registry id
 * IllegalConfig.isBanned reports for the player's dimension is replaced with ItemStack.f_41583_.
 * Each cleared stack sends its own chat line, while the follow-up calls on the inventory or menu
 * run once per scan and only if something was cleared. The handlers are instance methods, so an
 * instance of this class must be registered on the event bus.
 */
package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class BannedItemHandler {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (event.player instanceof ServerPlayer player) {
            // Limits the scan to ticks where f_19797_ is a multiple of 20, so one tick in twenty
            // per player.
            if (player.f_19797_ % 20 != 0) return;

            String dimension = player.m_9236_().m_46472_().m_135782_().toString();
            scanAndRemove(player, player.m_150109_(), dimension);
        }
    }

    @SubscribeEvent
    public void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        AbstractContainerMenu menu = event.getContainer();

        boolean removed = false;
        for (int i = 0; i < menu.f_38839_.size(); i++) {
            ItemStack stack = menu.f_38839_.get(i).m_7993_();
            if (stack.m_41619_()) continue;

            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            // Stacks whose item has no registry key are left alone.
            if (id != null && IllegalConfig.isBanned(id.toString(), dimension)) {
                menu.f_38839_.get(i).m_5852_(ItemStack.f_41583_);
                removed = true;
                player.m_213846_(Component.m_237113_(
                        "§4✖ §cBANNED §8| §e" + id + "\n§7  ⚠ Eliminado del contenedor · Removed from container"
                ));
            }
        }

        if (removed) menu.m_38946_();
    }

    private void scanAndRemove(ServerPlayer player, Inventory inventory, String dimension) {
        boolean removed = false;
        // Walks every index up to m_6643_, not just the hotbar.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41619_()) continue;

            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null && IllegalConfig.isBanned(id.toString(), dimension)) {
                inventory.m_6836_(i, ItemStack.f_41583_);
                removed = true;
                player.m_213846_(Component.m_237113_(
                        "§4✖ §cBANNED §8| §e" + id + "\n§7  ⚠ Eliminado del inventario · Removed from inventory"
                ));
            }
        }

        if (removed) {
            inventory.m_6596_();
            player.f_36095_.m_38946_();
        }
    }
}
