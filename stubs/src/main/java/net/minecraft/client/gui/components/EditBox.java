// Stand-in for Minecraft: a one-line text field; typing appends, backspace removes the last character.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        change(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /**
     * Always appends at the end and returns true, unlike Minecraft, where text goes in at the
     * cursor and only a focused, editable box takes it.
     */
    public boolean charTyped(char c, int modifiers) {
        if (value.length() < maxLength) {
            change(value + c);
        }
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 259 || value.isEmpty()) {
            return false;
        }
        change(value.substring(0, value.length() - 1));
        return true;
    }

    private void change(String text) {
        if (filter.test(text)) {
            value = text;
            if (responder != null) {
                responder.accept(text);
            }
        }
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) {
            guiGraphics.m_280488_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0);
        }
    }
}
