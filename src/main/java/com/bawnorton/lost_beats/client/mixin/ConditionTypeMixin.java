/*
 * Appends four constants to the ConditionType enum while it initialises: BUILDING, MULTI_BUILDING,
 * CITY_STYLE and EVENT, each labelled from a menu.lostbeats key. The static block runs as part of
 * the enum's own static initialisation, and ConditionTypeExtension later finds the constants by
 * name.
 */
package com.bawnorton.lost_beats.client.mixin;

import io.github.maki99999.biomebeats.condition.ConditionType;

import net.minecraft.network.chat.Component;

import org.apache.commons.lang3.ArrayUtils;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = ConditionType.class, remap = false)
abstract class ConditionTypeMixin {
    @Shadow
    @Final
    private static ConditionType[] $VALUES;

    static {
        // Ordinals continue after the existing constants: with 5 originals, BUILDING is 5,
        // MULTI_BUILDING 6, CITY_STYLE 7 and EVENT 8. $VALUES is read before it is reassigned, so
        // each offset counts from the original length.
        ConditionType BUILDING = create("BUILDING", $VALUES.length, Component.m_237115_("menu.lostbeats.by_building"));
        ConditionType MULTI_BUILDING = create("MULTI_BUILDING", $VALUES.length + 1, Component.m_237115_("menu.lostbeats.by_multi_building"));
        ConditionType CITY_STYLE = create("CITY_STYLE", $VALUES.length + 2, Component.m_237115_("menu.lostbeats.by_city_style"));
        ConditionType EVENT = create("EVENT", $VALUES.length + 3, Component.m_237115_("menu.lostbeats.by_event"));

        // Replacing $VALUES makes values() and name lookup include the new constants.
        $VALUES = ArrayUtils.addAll(
                $VALUES,
                BUILDING,
                MULTI_BUILDING,
                CITY_STYLE,
                EVENT
        );
    }

    @Invoker("<init>")
    private static ConditionType create(String name, int ordinal, Component component) {
        // Never runs, because the invoker body is replaced by a call to the enum constructor.
        throw new AssertionError();
    }
}
