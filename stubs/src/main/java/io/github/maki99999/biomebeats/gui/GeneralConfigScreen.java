// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): its general settings (fade and break time in seconds), saved when it closes.
package io.github.maki99999.biomebeats.gui;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.config.GeneralConfig;
import io.github.maki99999.biomebeats.gui.common.EditBoxWrapper;
import io.github.maki99999.biomebeats.gui.common.ForwardingScreen;
import io.github.maki99999.biomebeats.gui.common.TextButton;
import io.github.maki99999.biomebeats.gui.common.UiElement;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.gui.util.DrawUtils;
import io.github.maki99999.biomebeats.gui.util.GridLayout;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class GeneralConfigScreen extends UiElement {
    private final UiElement parentScreen;
    private Rect bounds;
    private GridLayout topGrid;
    private EditBoxWrapper fadeTimeField;
    private EditBoxWrapper breakTimeField;

    public GeneralConfigScreen(UiElement parentScreen) {
        super(Component.m_237115_("menu.biomebeats.configs"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        int heightUpperPart = 2 * 21 - 4;
        bounds = new Rect((getWidth() - 240) / 2, (getHeight() - heightUpperPart - 56) / 2, 240, heightUpperPart + 56);
        this.topGrid = new GridLayout(new Rect(bounds.x() + 6, bounds.y() + 22, bounds.w() - 12, heightUpperPart), 2, 2, 4);
        fadeTimeField = addChild(new EditBoxWrapper(Component.m_237115_("menu.biomebeats.fade_time"), topGrid.getCell(0, 1)));
        breakTimeField = addChild(new EditBoxWrapper(Component.m_237115_("menu.biomebeats.break_time"), topGrid.getCell(1, 1)));
        fadeTimeField.setFilter(text -> text.matches("\\d{0,9}"));
        breakTimeField.setFilter(text -> text.matches("\\d{0,9}"));
        addChild(new TextButton(Component.m_237115_("gui.done"), null, new Rect(bounds.x() + 6, bounds.y2() - 26, bounds.w() - 12, 20), button -> onClose()));
        loadSettings();
    }

    private void loadSettings() {
        GeneralConfig config = Constants.CONFIG_IO.getGeneralConfig();
        fadeTimeField.setValue(String.valueOf(config.getFadeTime()));
        breakTimeField.setValue(String.valueOf(config.getBreakTime()));
    }

    @Override
    protected void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        Font font = getMinecraft().f_91062_;
        DrawUtils.drawContainer(guiGraphics, bounds);
        DrawUtils.drawScrollingString(guiGraphics, font, Component.m_237115_("menu.biomebeats.configs"), new Rect(bounds.x() + 6, bounds.y() + 6, bounds.w() - 12, 12), BiomeBeatsColor.WHITE.getHex());
        DrawUtils.drawScrollingString(guiGraphics, font, fadeTimeField.getName(), topGrid.getCell(0, 0), BiomeBeatsColor.WHITE.getHex());
        DrawUtils.drawScrollingString(guiGraphics, font, breakTimeField.getName(), topGrid.getCell(1, 0), BiomeBeatsColor.WHITE.getHex());
    }

    @Override
    public void onClose() {
        GeneralConfig config = Constants.CONFIG_IO.getGeneralConfig();
        if (!fadeTimeField.getValue().isEmpty()) {
            config.setFadeTime(Integer.parseInt(fadeTimeField.getValue()));
        }
        if (!breakTimeField.getValue().isEmpty()) {
            config.setBreakTime(Integer.parseInt(breakTimeField.getValue()));
        }
        Constants.CONFIG_IO.save();
        getMinecraft().m_91152_(new ForwardingScreen(parentScreen));
    }
}
