// Stand-in for Minecraft's player Inventory: 0-8 hotbar, 9-35 main, 36-39 feet, legs, chest and
// head, 40 offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory extends Container {

    public Inventory() {
        super(41);
    }
}
