// Stand-in for Minecraft's built-in registries: the item registry, filled with some vanilla items.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();

    static {
        for (String id : new String[] {"stone", "dirt", "tnt", "diamond", "diamond_sword", "diamond_helmet",
                "diamond_chestplate", "diamond_leggings", "diamond_boots", "shield", "totem_of_undying", "elytra",
                "bedrock", "barrier", "command_block", "stick", "crafting_table", "netherite_ingot", "oak_planks",
                "ender_pearl"}) {
            // Only these twenty items exist here; Minecraft registers every vanilla item.
            f_257033_.register(new ResourceLocation("minecraft", id), new Item());
        }
    }
}
