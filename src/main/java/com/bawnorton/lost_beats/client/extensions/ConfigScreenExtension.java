/*
 * Reaches the BiomeBeats config screen's addTab method and its TabType constants by reflection, so
 * tabs for the added condition types can be placed on an existing screen. Both classes are loaded
 * by name in static initialisers, and a missing class stops loading with an IllegalStateException.
 * Callers wrap a screen object with wrap, then call addTab with one of the TabTypeExtension
 * constants.
 */
package com.bawnorton.lost_beats.client.extensions;

import com.bawnorton.lost_beats.reflection.MethodReference;

import io.github.maki99999.biomebeats.gui.ConfigScreen;

import java.util.Optional;

import net.minecraft.network.chat.Component;

public class ConfigScreenExtension {
    public static final Class<ConfigScreen> CONFIG_SCREEN_CLASS;
    private static final MethodReference<Void> addTabReference;

    static {
        try {
            CONFIG_SCREEN_CLASS = (Class<ConfigScreen>) Class.forName("io.github.maki99999.biomebeats.gui.ConfigScreen");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Failed to find ConfigScreen class, is the right version of BiomeBeats present?", e);
        }
        // Looks up addTab by name and exact parameter list (TabType, Component, int, int). Reading
        // TabTypeExtension here makes its static initialiser run first.
        addTabReference = MethodReference.ofInstance(CONFIG_SCREEN_CLASS, "addTab", void.class, TabTypeExtension.CONFIG_SCREEN_TAB_TYPE_CLASS, Component.class, int.class, int.class);
    }

    private final ConfigScreen instance;

    private ConfigScreenExtension(ConfigScreen instance) {
        this.instance = instance;
    }

    /**
     * Returns empty for objects that are not ConfigScreen instances. A null argument throws
     * NullPointerException from getClass.
     */
    public static Optional<ConfigScreenExtension> wrap(Object instance) {
        if (ConfigScreen.class.isAssignableFrom(instance.getClass())) {
            return Optional.of(new ConfigScreenExtension((ConfigScreen) instance));
        }
        return Optional.empty();
    }

    /**
     * tabType must be a TabType constant such as BY_BUILDING, because the reflected method takes
     * that enum type.
     */
    public void addTab(Object tabType, Component text, int x, int y) {
        addTabReference.invoke(instance, tabType, text, x, y);
    }

    public static class TabTypeExtension {
        public static final Class CONFIG_SCREEN_TAB_TYPE_CLASS;
        public static final Object BY_BUILDING;
        public static final Object BY_MULTI_BUILDING;
        public static final Object BY_CITY_STYLE;
        public static final Object BY_EVENT;

        static {
            try {
                CONFIG_SCREEN_TAB_TYPE_CLASS = Class.forName("io.github.maki99999.biomebeats.gui.ConfigScreen$TabType");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Failed to find ConfigScreen$TabType class, is the right version of BiomeBeats present?", e);
            }
            // Each lookup throws IllegalArgumentException if the enum has no constant with that
            // name.
            BY_BUILDING = Enum.valueOf(CONFIG_SCREEN_TAB_TYPE_CLASS, "BY_BUILDING");
            BY_MULTI_BUILDING = Enum.valueOf(CONFIG_SCREEN_TAB_TYPE_CLASS, "BY_MULTI_BUILDING");
            BY_CITY_STYLE = Enum.valueOf(CONFIG_SCREEN_TAB_TYPE_CLASS, "BY_CITY_STYLE");
            BY_EVENT = Enum.valueOf(CONFIG_SCREEN_TAB_TYPE_CLASS, "BY_EVENT");
        }
    }
}
