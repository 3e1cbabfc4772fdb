/*
 * Hands out one compatibility object for each supported mod, or an empty Optional when that mod is
 * reported absent. Each object is created on its first request while the mod is present, and the
 * same instance is returned after that.
 */
package com.bawnorton.lost_beats.compat;

import com.bawnorton.lost_beats.compat.hordes.HordesCompat;
import com.bawnorton.lost_beats.compat.lostcities.LostCitiesCompat;
import com.bawnorton.lost_beats.compat.lostsouls.LostSoulsCompat;

import java.util.Optional;

public class Compat {
    /**
     * Stays null until its getter first runs with the mod present, and is reused after that.
     */
    private HordesCompat hordesCompat;
    private LostCitiesCompat lostCitiesCompat;
    private LostSoulsCompat lostSoulsCompat;

    public Optional<HordesCompat> getHordesCompat() {
        // The presence check runs before the cached field is read, on every call, so an absent mod
        // always gives an empty Optional.
        if(ModQuery.isModAbsent("hordes")) return Optional.empty();
        if(hordesCompat == null) hordesCompat = new HordesCompat();
        return Optional.of(hordesCompat);
    }

    public Optional<LostCitiesCompat> getLostCitiesCompat() {
        if(ModQuery.isModAbsent("lostcities")) return Optional.empty();
        if(lostCitiesCompat == null) lostCitiesCompat = new LostCitiesCompat();
        return Optional.of(lostCitiesCompat);
    }

    public Optional<LostSoulsCompat> getLostSoulsCompat() {
        if(ModQuery.isModAbsent("lostsouls")) return Optional.empty();
        if(lostSoulsCompat == null) lostSoulsCompat = new LostSoulsCompat();
        return Optional.of(lostSoulsCompat);
    }
}
