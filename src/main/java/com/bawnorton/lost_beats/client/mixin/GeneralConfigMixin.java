/*
 * Adds a list of song regex strings to the biomebeats GeneralConfig, reached through the
 * GeneralConfigExtension getter and setter. The list starts empty, and the setter stores the given
 * list reference itself.
 */
package com.bawnorton.lost_beats.client.mixin;

import com.bawnorton.lost_beats.client.extensions.GeneralConfigExtension;

import io.github.maki99999.biomebeats.config.GeneralConfig;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(GeneralConfig.class)
abstract class GeneralConfigMixin implements GeneralConfigExtension {
    @Unique
    private List<String> lostbeats$songRegexes = new ArrayList<>();

    @Override
    public List<String> lostbeats$getSongRegexes() {
        return lostbeats$songRegexes;
    }

    @Override
    public void lostbeats$setSongRegexes(List<String> regexes) {
        this.lostbeats$songRegexes = regexes;
    }
}
