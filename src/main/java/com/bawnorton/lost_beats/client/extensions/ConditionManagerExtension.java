/*
 * Gives the condition manager read access to the conditions registered under each of the four
 * added condition types: building, multi-building, city style and event.
 */
package com.bawnorton.lost_beats.client.extensions;

import io.github.maki99999.biomebeats.condition.Condition;

import java.util.Collection;

public interface ConditionManagerExtension {
    Collection<? extends Condition> lostbeats$getBuildingConditions();

    Collection<? extends Condition> lostbeats$getMultiBuildingConditions();

    Collection<? extends Condition> lostbeats$getCityStyleConditions();

    Collection<? extends Condition> lostbeats$getEventConditions();
}
