// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): its config screen: condition tabs, the condition list and the selected condition's priority.
package io.github.maki99999.biomebeats.gui;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.condition.Condition;
import io.github.maki99999.biomebeats.condition.ConditionType;
import io.github.maki99999.biomebeats.gui.common.EditBoxWrapper;
import io.github.maki99999.biomebeats.gui.common.ForwardingScreen;
import io.github.maki99999.biomebeats.gui.common.TextButton;
import io.github.maki99999.biomebeats.gui.common.UiElement;
import io.github.maki99999.biomebeats.gui.conditionlist.ConditionList;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.gui.util.DrawUtils;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.Rect;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ConfigScreen extends UiElement {
    private final Map<TabType, Component> tabNames = new HashMap<>();
    private Map<TabType, Collection<Condition>> conditionsByTab;
    private TabType currentTab = TabType.BIOMES;
    private Condition currentCondition;
    private Rect boundsL;
    private Rect boundsR;
    private ConditionList conditionList;
    private EditBoxWrapper priorityField;

    public ConfigScreen() {
        super(Component.m_237113_("Config Screen"));
    }

    private void initData() {
        conditionsByTab = Map.ofEntries(
                Map.entry(TabType.BIOMES, Constants.CONDITION_MANAGER.getConditionsByType(ConditionType.BIOME)),
                Map.entry(TabType.TAGS, Constants.CONDITION_MANAGER.getConditionsByType(ConditionType.TAG)),
                Map.entry(TabType.OTHER, Constants.CONDITION_MANAGER.getConditionsByType(ConditionType.OTHER)),
                Map.entry(TabType.COMBINED, Constants.CONDITION_MANAGER.getConditionsByType(ConditionType.COMBINED))
        );
    }

    @Override
    protected void init() {
        initData();
        boundsL = new Rect(108, 24, 150, getHeight() - 54);
        boundsR = new Rect(262, 24, getWidth() - 266, getHeight() - 54);
        conditionList = addChild(new ConditionList(boundsL, this::onConditionSelected));
        addTab(TabType.BIOMES, Component.m_237115_("menu.biomebeats.by_biome"), 4, 24);
        addTab(TabType.TAGS, Component.m_237115_("menu.biomebeats.by_tag"), 4, 46);
        addTab(TabType.OTHER, Component.m_237115_("menu.biomebeats.other"), 4, 68);
        addTab(TabType.COMBINED, Component.m_237115_("menu.biomebeats.combined"), 4, 90);
        this.priorityField = this.addChild(new EditBoxWrapper(Component.m_237115_("menu.biomebeats.priority"), new Rect(boundsR.x2() - 66, boundsR.y(), 64, 17)));
        this.priorityField.setFilter(text -> text.matches("\\d{0,9}"));
        priorityField.setResponder(this::onPriorityChanged);
        addChild(new TextButton(Component.m_237115_("menu.biomebeats.general_settings"), null, new Rect(4, getHeight() - 24, 100, 20),
                button -> getMinecraft().m_91152_(new ForwardingScreen(new GeneralConfigScreen(this)))));
        addChild(new TextButton(Component.m_237115_("gui.done"), null, new Rect(getWidth() - 104, getHeight() - 24, 100, 20), button -> onClose()));
        selectTab(currentTab);
        setRightColumnVisibility(false);
        if (currentCondition != null) {
            onConditionSelected(currentCondition);
        }
    }

    private void addTab(TabType tabType, Component text, int x, int y) {
        tabNames.put(tabType, text);
        addChild(new TextButton(text, null, new Rect(x, y, 100, 20), button -> selectTab(tabType)));
    }

    private void selectTab(TabType tabType) {
        currentTab = tabType;
        conditionList.setConditions(conditionsByTab.get(tabType));
    }

    private void onConditionSelected(Condition condition) {
        currentCondition = condition;
        priorityField.setValue(String.valueOf(condition.getPriority()));
        priorityField.setVisible(true);
    }

    private void setRightColumnVisibility(boolean visible) {
        priorityField.setVisible(visible);
    }

    private void onPriorityChanged(String text) {
        if (currentCondition != null && !text.isEmpty()) {
            currentCondition.setPriority(Integer.parseInt(text));
        }
    }

    @Override
    protected void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        Font font = getMinecraft().f_91062_;
        guiGraphics.m_280488_(font, tabNames.get(currentTab).getString(), boundsL.x(), 12, BiomeBeatsColor.WHITE.getHex());
        if (currentCondition != null) {
            guiGraphics.m_280488_(font, currentCondition.getName(), boundsR.x(), 12, BiomeBeatsColor.WHITE.getHex());
            DrawUtils.drawScrollingString(guiGraphics, font, priorityField.getName(), new Rect(boundsR.x(), boundsR.y(), boundsR.w() - 68, 17), BiomeBeatsColor.WHITE.getHex());
        }
    }

    @Override
    public void onClose() {
        Constants.CONFIG_IO.save();
        super.onClose();
    }

    private enum TabType {
        BIOMES,
        TAGS,
        OTHER,
        COMBINED
    }
}
