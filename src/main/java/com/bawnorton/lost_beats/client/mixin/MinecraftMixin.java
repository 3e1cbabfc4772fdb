/*
 * At the end of Minecraft.clearLevel, this mixin resets the state that the optional compat
 * integrations track. For each compat that LostBeats.getCompat reports as present, it tells that
 * compat manager's listeners about an empty value: null for the city style and the haunted
 * building, and false for the horde. Compats that are not present are skipped.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.LostBeats;
import com.bawnorton.lost_beats.compat.Compat;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class MinecraftMixin {
    @Inject(method = "clearLevel(Lnet/minecraft/client/gui/screens/Screen;)V", at = @At("TAIL"))
    private void resetConditions(CallbackInfo ci) {
        Compat compat = LostBeats.getCompat();
        compat.getLostCitiesCompat().ifPresent(lostCitiesCompat -> lostCitiesCompat.getCityStyleManager().notifyListeners(null));
        compat.getLostSoulsCompat().ifPresent(lostSoulsCompat -> lostSoulsCompat.getHauntedBuildingManager().notifyListeners(null));
        compat.getHordesCompat().ifPresent(hordesCompat -> hordesCompat.getHordeManager().notifyListeners(false));
    }
}
