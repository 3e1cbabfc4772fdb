/*
 * A popup that edits the list of song regex patterns held by the client music manager. On the
 * first init the patterns are loaded from the general config into the manager. RegexList then
 * shows one row per pattern, each with an edit box and a delete button. Typed text stays in the
 * edit boxes until saveEntries writes it to the manager by removing the old pattern and adding the
 * new one. Add, delete, re-init and close each save before acting, so a rebuild from the manager
 * does not drop typed text. Closing writes the manager's patterns back to the config and opens a
 * ForwardingScreen around the parent.
 */
package com.bawnorton.lost_beats.client.screen;

import com.bawnorton.lost_beats.client.LostBeatsClient;
import com.bawnorton.lost_beats.client.extensions.GeneralConfigExtension;
import com.bawnorton.lost_beats.client.mixin.accessor.EditBoxWrapperAccessor;

import io.github.maki99999.biomebeats.Constants;
import io.github.maki99999.biomebeats.gui.common.Button;
import io.github.maki99999.biomebeats.gui.common.EditBoxWrapper;
import io.github.maki99999.biomebeats.gui.common.ForwardingScreen;
import io.github.maki99999.biomebeats.gui.common.ScrollContainer;
import io.github.maki99999.biomebeats.gui.common.TextButton;
import io.github.maki99999.biomebeats.gui.common.UiElement;
import io.github.maki99999.biomebeats.gui.util.BiomeBeatsColor;
import io.github.maki99999.biomebeats.gui.util.DrawUtils;
import io.github.maki99999.biomebeats.gui.util.Point;
import io.github.maki99999.biomebeats.gui.util.PointD;
import io.github.maki99999.biomebeats.gui.util.Rect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class SongRegexConfigScreen extends UiElement {
    private final UiElement parentScreen;

    private Rect bounds;
    private RegexList regexList;

    public SongRegexConfigScreen(UiElement parentScreen) {
        super(Component.m_237113_("Song Regex Config Screen"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        // A re-init, e.g. on resize, keeps this session's edits, typed ones included.
        boolean firstInit = regexList == null;
        if (!firstInit) regexList.saveEntries();
        int innerWidth = 260;
        int innerHeight = 180;
        // Centres the fixed 260x180 box; on a 400x300 screen it lands at x 70, y 60.
        bounds = new Rect((getWidth() - innerWidth) / 2, (getHeight() - innerHeight) / 2, innerWidth, innerHeight);


        int titleHeight = 20;
        int actionHeight = 20;
        // 180 - 20 - 20 - 16 leaves 124 pixels for the list, which starts 24 below the box top.
        int listHeight = innerHeight - titleHeight - actionHeight - 16;
        Rect listBounds = new Rect(bounds.x() + 6, bounds.y() + titleHeight + 4, innerWidth - 12, listHeight);
        regexList = addChild(new RegexList(listBounds));

        // (260 - 18) / 2 = 121, so Add sits at x+6 and Back at x+133 and ends at x+254, leaving a
        // 6 pixel margin on each side and 6 between the buttons.
        int btnWidth = (innerWidth - 18) / 2;
        Rect addBtnBounds = new Rect(bounds.x() + 6, bounds.y2() - actionHeight - 6, btnWidth, actionHeight);
        Rect backBtnBounds = new Rect(bounds.x() + 12 + btnWidth, bounds.y2() - actionHeight - 6, btnWidth, actionHeight);

        addChild(new TextButton(Component.m_237115_("menu.lostbeats.add_regex"), Component.m_237115_("menu.lostbeats.add_regex_tooltip"), addBtnBounds, this::onAddPattern));
        addChild(new TextButton(Component.m_237115_("gui.back"), null, backBtnBounds, this::onBack));

        // Reloads the patterns from config on the first init, so the manager always matches what
        // is stored when the screen opens.
        if (firstInit) LostBeatsClient.MUSIC_MANAGER.setSongPatterns(((GeneralConfigExtension) Constants.CONFIG_IO.getGeneralConfig()).lostbeats$getSongRegexes());

        // Runs on every init, so the rebuilt list always shows the manager's current patterns.
        loadPatterns();
    }

    private void loadPatterns() {
        List<String> patterns = LostBeatsClient.MUSIC_MANAGER.getSongPatterns();
        regexList.setPatterns(patterns);
    }

    private void onAddPattern(Button button) {
        // Must come first because loadPatterns rebuilds every row from the manager, which would
        // drop unsaved typing.
        regexList.saveEntries();

        // A new row starts as ".*", which matches any name until the user edits it.
        LostBeatsClient.MUSIC_MANAGER.addSongPattern(".*");
        loadPatterns();
    }

    private void onBack(Button button) {
        onClose();
    }

    @Override
    public void onClose() {
        // The null check covers a close that happens before init has created the list.
        if (regexList != null) {
            regexList.saveEntries();
        }

        // Writes the manager's patterns, which now include the saved edits, to the general config.
        try {
            ((GeneralConfigExtension) Constants.CONFIG_IO.getGeneralConfig()).lostbeats$setSongRegexes(LostBeatsClient.MUSIC_MANAGER.getSongPatterns());
        } catch (Exception e) {
            // Fall back to the default pattern if the current patterns can't be stored
            ((GeneralConfigExtension) Constants.CONFIG_IO.getGeneralConfig()).lostbeats$setSongRegexes(List.of(":music\\."));
        }

        getMinecraft().m_91152_(new ForwardingScreen(parentScreen));
    }

    @Override
    protected void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        DrawUtils.drawContainer(guiGraphics, bounds);

        // Guards the title draw in case no client instance is available.
        if (getMinecraft() != null) {
            DrawUtils.drawScrollingString(guiGraphics,
                    getMinecraft().f_91062_,
                    Component.m_237115_("menu.lostbeats.song_regexes"),
                    new Rect(bounds.x() + 6, bounds.y() + 6, bounds.w() - 12, 14),
                    BiomeBeatsColor.WHITE.getHex()
            );
        }
    }

    private class RegexList extends ScrollContainer {
        private final List<RegexListEntry> entries = new ArrayList<>();

        public RegexList(Rect bounds) {
            super(Component.m_237113_("Regex List"), bounds);
        }

        @Override
        protected int getContentHeight() {
            // Each row takes 22 pixels, an 18 pixel entry plus a 4 pixel gap, so 5 patterns give
            // 110.
            return Math.max(entries.size() * 22, 0);
        }

        @Override
        protected void renderBackground(GuiGraphics guiGraphics) {
            guiGraphics.m_280509_(getX(), getY(), getX() + getWidth(), getY() + getHeight(), BiomeBeatsColor.DARK_GREY.getHex());
        }

        @Override
        protected void renderContent(@NotNull GuiGraphics guiGraphics, Point mousePos, float partialTick) {
            if (isScrollbarVisible()) {
                guiGraphics.m_280509_(getX() + getWidth(), getY(), getX() + getWidth(), getY() + getHeight(), BiomeBeatsColor.DARK_GREY.getHex());
            }

            for (RegexListEntry entry : entries) {
                entry.renderAll(guiGraphics, mousePos, partialTick);
            }
        }

        @Override
        protected void renderTooltipsInContent(GuiGraphics guiGraphics, Point mousePos, Point absolutePos) {
            for (RegexListEntry entry : entries) {
                entry.renderTooltips(guiGraphics, mousePos, absolutePos);
            }
        }

        public void setPatterns(List<String> patterns) {
            entries.clear();

            // Reserves 6 more pixels for the scrollbar when the rows overflow. With a 124 pixel
            // list, 6 patterns need 132, so rows get width - 8 instead of width - 2.
            int childrenWidth = patterns.size() * 22 > getHeight() ? getWidth() - 6 - 2 : getWidth() - 2;

            for (int i = 0; i < patterns.size(); i++) {
                String pattern = patterns.get(i);

                // Row positions are in content coordinates, starting 2 pixels down; row i begins
                // at 2 + 22i.
                Rect entryBounds = new Rect(1, 2 + i * 22, childrenWidth, 18);

                RegexListEntry entry = new RegexListEntry(entryBounds, pattern);
                entries.add(entry);
            }

            // A rebuilt list always starts scrolled to the top.
            setScrollAmount(0.0);
        }

        /**
         * Called before any rebuild or close so that every edit box's text reaches the manager.
         */
        public void saveEntries() {
            for (RegexListEntry entry : entries) {
                entry.applyChanges();
            }
        }

        @Override
        public boolean mouseClickedAll(PointD mousePos, int button) {
            // Moves the click into content coordinates by subtracting the list origin and adding
            // the scroll offset, which is the frame the rows were placed in.
            PointD contentMousePos = mousePos.translate(-getX(), -getY() + getScrollAmount());

            // Rows are tried in order, and the first one that handles the click becomes the
            // focused and dragged element.
            for (RegexListEntry child : entries) {
                if (child.isMouseOver(contentMousePos.toIntPoint())) {
                    if (child.mouseClickedAll(contentMousePos, button)) {
                        setFocusedElement(child);
                        setDraggingElement(child);
                        return true;
                    }
                }
            }

            // If no row takes the click, the list itself may take it. Otherwise focus and dragging
            // are cleared and the click is reported as unhandled.
            if (isMouseOver(mousePos) && mouseClicked(mousePos, button)) {
                setFocusedElement(this);
                setDraggingElement(this);
                return true;
            }

            setFocusedElement(null);
            setDraggingElement(null);
            return false;
        }
    }

    private class RegexListEntry extends UiElement {
        /**
         * Holds the pattern as last stored in the manager, so applyChanges knows which entry to
         * remove when the text differs.
         */
        private String originalPattern;
        private final EditBoxWrapper editBox;

        public RegexListEntry(Rect bounds, String pattern) {
            super(Component.m_237113_("Regex Entry"), bounds);
            this.originalPattern = pattern;

            int deleteWidth = 18;
            Rect editBoxBounds = new Rect(0, 0, bounds.w() - deleteWidth - 2, bounds.h());
            Rect deleteBtnBounds = new Rect(bounds.w() - deleteWidth, 0, deleteWidth, bounds.h());

            editBox = addChild(new EditBoxWrapper(Component.m_237113_(pattern), editBoxBounds));
            // Integer.MAX_VALUE goes to the inner edit box through the accessor. The instanceof
            // check skips this step when the wrapper does not implement the accessor.
            if (editBox instanceof EditBoxWrapperAccessor accessor) {
                accessor.lostbeats$editBox().m_94199_(Integer.MAX_VALUE);
            }
            editBox.setValue(pattern);

            addChild(new TextButton(Component.m_237113_("X"), Component.m_237115_("menu.lostbeats.delete_regex_tooltip"), deleteBtnBounds, this::onDelete));
        }

        public void applyChanges() {
            String currentText = editBox.getValue();
            // Unchanged text is a no-op. Otherwise the old pattern is swapped for the new one and
            // becomes the new baseline, so a second call does nothing.
            if (!currentText.equals(originalPattern)) {
                LostBeatsClient.MUSIC_MANAGER.removeSongPattern(originalPattern);
                LostBeatsClient.MUSIC_MANAGER.addSongPattern(currentText);

                originalPattern = currentText;
            }
        }

        private void onDelete(Button button) {
            // Saving first keeps the other rows' edits through the rebuild, and it also updates
            // this row's originalPattern. The removal then targets the text currently shown rather
            // than the text the row was created with.
            regexList.saveEntries();

            LostBeatsClient.MUSIC_MANAGER.removeSongPattern(originalPattern);
            loadPatterns();
        }

        @Override
        protected void render(GuiGraphics guiGraphics, Point mousePos, float deltaTime) {
        }
    }
}
