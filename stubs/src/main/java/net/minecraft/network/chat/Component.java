// Stand-in for Minecraft: a chat/GUI text, literal or translated from the loaded en_us language files.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component implements FormattedText {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public static Component m_237119_() {
        return new Component("", false);
    }

    @Override
    public String getString() {
        return translatable ? Language.translate(text) : text;
    }

    @Override
    public String toString() {
        // Gives the plain text, where Minecraft's Component.toString describes the component's
        // structure instead.
        return getString();
    }
}
