/*
 * Callback given true while a horde is active and false otherwise.
 */
package com.bawnorton.lost_beats.compat.hordes.horde;

public interface HordeChangeListener {
    void onHordeChange(boolean hordeActive);
}
