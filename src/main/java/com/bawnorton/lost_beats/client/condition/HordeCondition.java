/*
 * Event-type music condition with the fixed id "horde:active" that copies the flag from each
 * horde-change event straight into its met state, with no comparison or filtering.
 */
package com.bawnorton.lost_beats.client.condition;

import com.bawnorton.lost_beats.client.extensions.ConditionTypeExtension;
import com.bawnorton.lost_beats.compat.hordes.horde.HordeChangeListener;

import io.github.maki99999.biomebeats.condition.Condition;

public class HordeCondition extends Condition implements HordeChangeListener {
    public HordeCondition() {
        super(
                "horde:active",
                ConditionTypeExtension.EVENT,
                "Horde is Active"
        );
    }

    @Override
    public void onHordeChange(boolean hordeActive) {
        setConditionMet(hordeActive);
    }
}
