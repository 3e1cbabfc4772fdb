/*
 * Registers the custom ConditionConfig and GeneralConfig encoders on the config ObjectMapper once
 * ConfigIO is constructed. Saved files then carry the added yield flag and song regex list.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.io.ConditionConfigEncoder;
import com.bawnorton.lost_beats.client.io.GeneralConfigEncoder;

import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.ObjectMapper;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.module.SimpleModule;
import io.github.maki99999.biomebeats.config.ConditionConfig;
import io.github.maki99999.biomebeats.config.ConfigIO;
import io.github.maki99999.biomebeats.config.GeneralConfig;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ConfigIO.class, remap = false)
abstract class ConfigIOMixin {
    @Shadow
    @Final
    private ObjectMapper objectMapper;

    /**
     * Injected at TAIL, so the constructor has already assigned objectMapper.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void addConfigSerialisers(CallbackInfo ci) {
        // A module's serialisers and deserialisers take precedence over Jackson's default bean
        // handling for these two classes.
        SimpleModule simpleModule = new SimpleModule();
        simpleModule.addSerializer(ConditionConfig.class, ConditionConfigEncoder.SERIALISER);
        simpleModule.addDeserializer(ConditionConfig.class, ConditionConfigEncoder.DESERIALISER);
        simpleModule.addSerializer(GeneralConfig.class, GeneralConfigEncoder.SERIALISER);
        simpleModule.addDeserializer(GeneralConfig.class, GeneralConfigEncoder.DESERIALISER);
        objectMapper.registerModule(simpleModule);
    }
}
