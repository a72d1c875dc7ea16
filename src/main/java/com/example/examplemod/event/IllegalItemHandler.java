/*
 * Keeps illegal items out of the hotbar, offhand and armor slots on the server, checking them
 * every 20th END-phase player tick. Each hit is copied into the first empty slot from 9 to 35, or
 * passed to m_36176_ when none is empty, and the source slot is then emptied. Chat notices share a
 * per-player cooldown held in messageCooldown, so a scan sends a line for every hit or for none.
 */
package com.example.examplemod.event;

import com.example.examplemod.config.IllegalConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class IllegalItemHandler {

    /**
     * Ticks left before the next notice, keyed by player UUID; a missing key counts as 0.
     */
    private final Map<UUID, Integer> messageCooldown = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.f_19797_ % 20 != 0) return;

        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        UUID uuid = player.m_20148_();

        // Read once per scan, so every hit in this scan uses the same canSendMessage.
        int cooldown = messageCooldown.getOrDefault(uuid, 0);
        boolean canSendMessage = cooldown <= 0;
        boolean foundIllegal = false;

        // Hotbar
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_()) continue;

            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null && IllegalConfig.isIllegal(id.toString(), dimension)) {
                // findFreeSlot is called for each hit, so after one move the next hit lands in the
                // following empty slot.
                int freeSlot = findFreeSlot(player);
                if (freeSlot != -1) {
                    // Writes a copy of the stack into the free slot, then empties the hotbar slot.
                    player.m_150109_().m_6836_(freeSlot, stack.m_41777_());
                    player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                } else {
                    player.m_36176_(stack, false);
                    player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                }
                foundIllegal = true;
                if (canSendMessage) {
                    player.m_213846_(Component.m_237113_(
                            "§6⚠ §eILLEGAL §8| §e" + id + "\n§7  ↩ Movido al inventario · Moved to inventory"
                    ));
                }
            }
        }

        // Mano secundaria
        ItemStack offhand = player.m_6844_(EquipmentSlot.OFFHAND);
        if (!offhand.m_41619_()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(offhand.m_41720_());
            if (id != null && IllegalConfig.isIllegal(id.toString(), dimension)) {
                int freeSlot = findFreeSlot(player);
                if (freeSlot != -1) {
                    player.m_150109_().m_6836_(freeSlot, offhand.m_41777_());
                } else {
                    player.m_36176_(offhand, false);
                }
                // The offhand is emptied in both branches, after its stack has been copied out or
                // passed to m_36176_.
                player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                player.f_36095_.m_38946_();
                foundIllegal = true;
                if (canSendMessage) {
                    player.m_213846_(Component.m_237113_(
                            "§6⚠ §eILLEGAL §8| §e" + id + "\n§7  ↩ Quitado de la mano secundaria · Removed from offhand"
                    ));
                }
            }
        }

        // Armadura
        EquipmentSlot[] armorSlots = {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET
        };

        // Each of the four armor slots is checked on its own, using the same copy-or-pass pattern
        // as the offhand.
        for (EquipmentSlot slot : armorSlots) {
            ItemStack armor = player.m_6844_(slot);
            if (armor.m_41619_()) continue;

            ResourceLocation id = ForgeRegistries.ITEMS.getKey(armor.m_41720_());
            if (id != null && IllegalConfig.isIllegal(id.toString(), dimension)) {
                int freeSlot = findFreeSlot(player);
                if (freeSlot != -1) {
                    player.m_150109_().m_6836_(freeSlot, armor.m_41777_());
                } else {
                    player.m_36176_(armor, false);
                }
                player.m_8061_(slot, ItemStack.f_41583_);
                player.f_36095_.m_38946_();
                foundIllegal = true;
                if (canSendMessage) {
                    player.m_213846_(Component.m_237113_(
                            "§6⚠ §eILLEGAL §8| §e" + id + "\n§7  ↩ Desequipado · Unequipped"
                    ));
                }
            }
        }

        // Cooldown: 5 segundos para evitar spam
        if (foundIllegal && canSendMessage) {
            // The cooldown drops by 20 per scan. After a notice it reads 100, 80, 60, 40, 20 and
            // then 0, so notices resume on the sixth scan after, about 120 ticks later. The count
            // keeps falling during the cooldown even when nothing illegal is found.
            messageCooldown.put(uuid, 100);
        } else if (cooldown > 0) {
            messageCooldown.put(uuid, cooldown - 20);
        }

        // Runs on every scan, whether or not anything moved.
        player.f_36095_.m_38946_();
    }

    /**
     * Returns the lowest empty index from 9 to 35, skipping indices 0 to 8, or -1 when all of them
     * hold items.
     */
    private int findFreeSlot(ServerPlayer player) {
        for (int i = 9; i < 36; i++) {
            if (player.m_150109_().m_8020_(i).m_41619_()) return i;
        }
        return -1;
    }
}
