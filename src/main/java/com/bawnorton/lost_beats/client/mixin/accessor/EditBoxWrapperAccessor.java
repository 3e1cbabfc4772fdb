/*
 * Mixin accessor that reads the editBox field of an EditBoxWrapper, so callers can reach the
 * wrapped EditBox by casting the wrapper.
 */
package com.bawnorton.lost_beats.client.mixin.accessor;

import io.github.maki99999.biomebeats.gui.common.EditBoxWrapper;

import net.minecraft.client.gui.components.EditBox;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = EditBoxWrapper.class, remap = false)
public interface EditBoxWrapperAccessor {
    @Accessor("editBox")
    EditBox lostbeats$editBox();
}
