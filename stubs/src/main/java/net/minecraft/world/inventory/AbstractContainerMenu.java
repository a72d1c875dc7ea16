// Stand-in for Minecraft's AbstractContainerMenu: the slots a player sees in an open menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();

    /** Sends the menu's changes to the client; the stand-in client reads the slots directly. */
    public void m_38946_() {
    }
}
