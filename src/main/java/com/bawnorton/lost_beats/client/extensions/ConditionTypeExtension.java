/*
 * Holds the four added ConditionType constants, which are resolved by name from the enum when this
 * class loads. Enum.valueOf throws IllegalArgumentException if a name is absent, so
 * ConditionTypeMixin must already have appended them.
 */
package com.bawnorton.lost_beats.client.extensions;

import io.github.maki99999.biomebeats.condition.ConditionType;

public class ConditionTypeExtension {
    public static final ConditionType BUILDING = Enum.valueOf(ConditionType.class, "BUILDING");
    public static final ConditionType MULTI_BUILDING = Enum.valueOf(ConditionType.class, "MULTI_BUILDING");
    public static final ConditionType CITY_STYLE = Enum.valueOf(ConditionType.class, "CITY_STYLE");
    public static final ConditionType EVENT = Enum.valueOf(ConditionType.class, "EVENT");
}
