/*
 * Mixin accessor that reads the config field of a ConfigIO instance as a MainConfig, reached by
 * casting the ConfigIO to this interface.
 */
package com.bawnorton.lost_beats.client.mixin.accessor;

import io.github.maki99999.biomebeats.config.ConfigIO;
import io.github.maki99999.biomebeats.config.MainConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ConfigIO.class, remap = false)
public interface ConfigIOAccessor {
    @Accessor("config")
    MainConfig lostbeats$config();
}
