// Stand-in for Forge's Dist: the side a piece of code is for.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
