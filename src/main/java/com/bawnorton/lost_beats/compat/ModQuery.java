/*
 * Reports whether a mod id is missing from Forge's loaded mod list.
 */
package com.bawnorton.lost_beats.compat;

import net.minecraftforge.fml.ModList;

public class ModQuery {
    public static boolean isModAbsent(String modId) {
        return !ModList.get().isLoaded(modId);
    }
}
