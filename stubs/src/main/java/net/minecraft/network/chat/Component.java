// Stand-in for Minecraft's Component and its mutable form: a text with its formatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private String formatting = "";

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component m_237119_() {
        return new Component("");
    }

    public Component m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    public Component m_130940_(ChatFormatting format) {
        formatting += format;
        return this;
    }

    /** The text behind its formatting codes. */
    @Override
    public String toString() {
        return formatting + text;
    }
}
