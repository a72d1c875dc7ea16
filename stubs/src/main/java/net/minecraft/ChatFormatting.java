// Stand-in for Minecraft's ChatFormatting: the formatting codes the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED('4'), GOLD('6'), RED('c'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
