/*
 * Mod entry point: on construction it initializes networking, then runs init on each optional
 * integration that the shared Compat reports as present. The single Compat instance is exposed
 * statically so client code queries the same integrations, and rl builds resource locations in the
 * mod's own namespace.
 */
package com.bawnorton.lost_beats;

import com.bawnorton.lost_beats.compat.Compat;
import com.bawnorton.lost_beats.compat.hordes.HordesCompat;
import com.bawnorton.lost_beats.compat.lostcities.LostCitiesCompat;
import com.bawnorton.lost_beats.compat.lostsouls.LostSoulsCompat;
import com.bawnorton.lost_beats.network.Networking;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("lost_beats")
public class LostBeats {
    public static final String MOD_ID = "lost_beats";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Created once in the static initializer, before the constructor runs, so the constructor and
     * getCompat always see the same instance.
     */
    private static final Compat COMPAT = new Compat();

    public LostBeats(FMLJavaModLoadingContext context) {
        Networking.init();
        // Each integration's init runs only when its Optional is present, so absent integrations
        // are skipped silently.
        COMPAT.getHordesCompat().ifPresent(HordesCompat::init);
        COMPAT.getLostCitiesCompat().ifPresent(LostCitiesCompat::init);
        COMPAT.getLostSoulsCompat().ifPresent(LostSoulsCompat::init);
    }

    public static Compat getCompat() {
        return COMPAT;
    }

    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
