/*
 * Pairs an asset id with its display name, and writes them to or reads them from a network buffer.
 */
package com.bawnorton.lost_beats.compat.lostcities;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record SerialisableAsset(ResourceLocation id, String name) {
    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(id);
        buf.m_130070_(name);
    }

    public static SerialisableAsset decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the id is read before the name, matching the
        // write order in encode.
        return new SerialisableAsset(buf.m_130281_(), buf.m_130277_());
    }
}
