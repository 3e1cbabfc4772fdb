/*
 * Replaces the map that the RegistryAssetRegistry constructor assigns to its assets field with a
 * ConcurrentHashMap subclass. Before each putIfAbsent, that subclass marks managers dirty
 * according to the registry key. Building and multi-building puts mark their Lost Cities manager
 * and, when Lost Souls compat is present, the haunted building manager. City style puts mark only
 * the city style manager. Other keys just insert.
 */
package com.bawnorton.lost_beats.mixin;

import com.bawnorton.lost_beats.LostBeats;
import com.bawnorton.lost_beats.compat.Compat;
import com.bawnorton.lost_beats.compat.lostcities.LostCitiesCompat;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.concurrent.ConcurrentHashMap;

import mcjty.lostcities.setup.CustomRegistries;
import mcjty.lostcities.worldgen.lost.cityassets.RegistryAssetRegistry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = RegistryAssetRegistry.class, remap = false)
abstract class RegistryAssetRegistryMixin<T, R> {

    /**
     * The target's registry key, read by the anonymous map to pick which managers to mark.
     */
    @Shadow
    @Final
    private ResourceKey<Registry<R>> registryKey;

    /**
     * The returned map becomes the value assigned to assets in the constructor.
     */
    @ModifyExpressionValue(method = "<init>", at = @At(value = "MIXINEXTRAS:EXPRESSION"))
    @Definition(id = "assets", field = "Lmcjty/lostcities/worldgen/lost/cityassets/RegistryAssetRegistry;assets:Ljava/util/Map;")
    @Expression("?.assets = @(?)")
    private ConcurrentHashMap<ResourceLocation, T> replaceWithListeningMap(ConcurrentHashMap<ResourceLocation, T> original) {
        return new ConcurrentHashMap<>() {
            @Override
            public T putIfAbsent(@NotNull ResourceLocation key, @NotNull T value) {
                // With a null key, no manager is marked and the entry is still inserted.
                if (registryKey != null) {
                    Compat compat = LostBeats.getCompat();
                    if (registryKey.equals(CustomRegistries.BUILDING_REGISTRY_KEY)) {
                        // orElseThrow throws NoSuchElementException if Lost Cities compat is
                        // absent.
                        LostCitiesCompat lcCompat = compat.getLostCitiesCompat().orElseThrow();
                        lcCompat.getBuildingManager().markDirty();
                        compat.getLostSoulsCompat().ifPresent(lsCompat -> lsCompat.getHauntedBuildingManager().markDirty());
                    } else if (registryKey.equals(CustomRegistries.MULTIBUILDINGS_REGISTRY_KEY)) {
                        LostCitiesCompat lcCompat = compat.getLostCitiesCompat().orElseThrow();
                        lcCompat.getMultiBuildingManager().markDirty();
                        compat.getLostSoulsCompat().ifPresent(lsCompat -> lsCompat.getHauntedBuildingManager().markDirty());
                    } else if (registryKey.equals(CustomRegistries.CITYSTYLES_REGISTRY_KEY)) {
                        LostCitiesCompat lcCompat = compat.getLostCitiesCompat().orElseThrow();
                        lcCompat.getCityStyleManager().markDirty();
                    }
                }

                // Marking happens on every call, even when the key already exists and putIfAbsent
                // inserts nothing.
                return super.putIfAbsent(key, value);
            }
        };
    }
}
