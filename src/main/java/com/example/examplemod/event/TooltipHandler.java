/*
 * Adds status lines to item tooltips on the client. Item status and custom messages are read from
 * ClientConfigCache, not from the server config. The item's registry id and, when a level is
 * loaded, its dimension are passed in. The returned status picks which header and lines are
 * appended below the existing tooltip.
 */
package com.example.examplemod.event;

import com.example.examplemod.network.ClientConfigCache;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class TooltipHandler {

    private static String colorize(String text) {
        // Turns & codes into § codes for digits, a-f, k-o and r in either case, so "&cNo &lway"
        // becomes "§cNo §lway". Any other & sequence stays as typed.
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return;

        // Obtener la dimension actual del jugador si hay un mundo cargado
        String dimension = null;
        // dimension stays null when no level is loaded or when reading it throws. The exception is
        // swallowed so the tooltip still renders.
        try {
            if (Minecraft.m_91087_().f_91073_ != null) {
                dimension = Minecraft.m_91087_().f_91073_.m_46472_().m_135782_().toString();
            }
        } catch (Exception ignored) {}

        String status = ClientConfigCache.getStatus(id.toString(), dimension);
        // For "NONE" the tooltip is left untouched.
        if (status.equals("NONE")) return;

        List<Component> tooltip = event.getToolTip();
        // Fetched before the switch for every status other than "NONE", using the same id and
        // dimension as the status lookup.
        String customMessage = ClientConfigCache.getCustomMessage(id.toString(), status, dimension);

        // Each known status appends a blank line and a bold colored header. Then it adds either
        // the colorized custom message as one line or two default lines, one in Spanish and one in
        // English. Any other status adds nothing.
        switch (status) {
            case "BANNED" -> {
                tooltip.add(Component.m_237119_());
                tooltip.add(Component.m_237113_("✖ BANNED ITEM")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
                if (customMessage != null) {
                    tooltip.add(Component.m_237113_(colorize(customMessage)));
                } else {
                    tooltip.add(Component.m_237113_("⚠ Eliminado automáticamente del inventario")
                            .m_130940_(ChatFormatting.DARK_RED));
                    tooltip.add(Component.m_237113_("⚠ Automatically removed from inventory")
                            .m_130940_(ChatFormatting.RED));
                }
            }
            case "ILLEGAL" -> {
                tooltip.add(Component.m_237119_());
                tooltip.add(Component.m_237113_("⚠ ILLEGAL ITEM")
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
                if (customMessage != null) {
                    tooltip.add(Component.m_237113_(colorize(customMessage)));
                } else {
                    tooltip.add(Component.m_237113_("↩ No puede estar en la barra rápida ni equipado")
                            .m_130940_(ChatFormatting.YELLOW));
                    tooltip.add(Component.m_237113_("↩ Cannot be in hotbar or equipped")
                            .m_130940_(ChatFormatting.GOLD));
                }
            }
            case "RESTRICTED" -> {
                tooltip.add(Component.m_237119_());
                tooltip.add(Component.m_237113_("⚠ RESTRICTED ITEM")
                        .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD));
                if (customMessage != null) {
                    tooltip.add(Component.m_237113_(colorize(customMessage)));
                } else {
                    tooltip.add(Component.m_237113_("✖ No se puede fabricar en este servidor")
                            .m_130940_(ChatFormatting.YELLOW));
                    tooltip.add(Component.m_237113_("✖ Cannot be crafted on this server")
                            .m_130940_(ChatFormatting.GOLD));
                }
            }
            default -> {
            }
        }
    }
}
