// Stand-in for Minecraft's Player: tick count, inventory, equipment, dropped stacks and chat.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public int f_19797_;
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu();
    public final List<ItemStack> dropped = new ArrayList<>();
    public final List<Component> chat = new ArrayList<>();
    public Level level;
    private final Inventory inventory = new Inventory();
    private final UUID uuid = UUID.randomUUID();

    public Player(Level level) {
        this.level = level;
        // Menu slots follow inventory indexes 0-40 here; Minecraft's inventory menu starts with
        // crafting result, grid and armor slots, then main, hotbar and offhand.
        for (int i = 0; i < inventory.m_6643_(); i++) f_36095_.f_38839_.add(new Slot(inventory, i));
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slot.inventoryIndex);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slot.inventoryIndex, stack);
    }

    /** Drops the stack into the world. */
    public void m_36176_(ItemStack stack, boolean randomly) {
        dropped.add(stack);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_213846_(Component message) {
        chat.add(message);
    }

    public Level m_9236_() {
        return level;
    }
}
