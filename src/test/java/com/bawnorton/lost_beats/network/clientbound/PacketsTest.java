/*
 * Encodes four clientbound packets into one buffer and decodes them back in the same order. Each
 * decoded packet must equal the one written.
 */
package com.bawnorton.lost_beats.network.clientbound;

import com.bawnorton.lost_beats.compat.lostcities.AssetType;
import com.bawnorton.lost_beats.compat.lostcities.SerialisableAsset;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PacketsTest {
    @Test
    void packetsReadBackWhatTheyWrite() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ChangedAssetPacket changed = new ChangedAssetPacket(AssetType.MULTI_BUILDING, new ResourceLocation("lostcities:twin_towers"));
        // A null asset must also round-trip, like the null sent when a player leaves a building.
        ChangedAssetPacket cleared = new ChangedAssetPacket(AssetType.HAUNTABLE, null);
        // A list packet carries each asset's id together with its display name.
        AssetListPacket list = new AssetListPacket(AssetType.CITY_STYLE, List.of(
                new SerialisableAsset(new ResourceLocation("lostcities:standard"), "Standard"),
                new SerialisableAsset(new ResourceLocation("lostcities:old_town"), "Old Town")));
        ChangedHordePacket horde = new ChangedHordePacket(true);
        changed.encode(buf);
        cleared.encode(buf);
        list.encode(buf);
        horde.encode(buf);
        // Each decode must consume exactly the bytes its encode wrote, or every later packet would
        // be read from the wrong offset.
        assertEquals(changed, ChangedAssetPacket.decode(buf));
        assertEquals(cleared, ChangedAssetPacket.decode(buf));
        assertEquals(list, AssetListPacket.decode(buf));
        assertEquals(horde, ChangedHordePacket.decode(buf));
    }
}
