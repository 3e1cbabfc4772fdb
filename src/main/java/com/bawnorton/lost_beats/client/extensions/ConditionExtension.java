/*
 * Exposes a yield-to-lower-priority flag, read and set through a getter and setter pair.
 */
package com.bawnorton.lost_beats.client.extensions;

public interface ConditionExtension {
    boolean lostbeats$getYieldToLowerPriority();

    void lostbeats$setYieldToLowerPriority(boolean yieldToLowerPriority);
}
