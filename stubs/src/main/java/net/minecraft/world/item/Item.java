// Stand-in for Minecraft's Item: a kind of item, known by its key in the item registry.
package net.minecraft.world.item;

public class Item {
}
