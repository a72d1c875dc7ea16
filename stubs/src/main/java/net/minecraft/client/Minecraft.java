// Stand-in for Minecraft's client: the one client, and the level it is in (null before login).
package net.minecraft.client;

import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level f_91073_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
