// Stand-in for Lost Cities (mcjty.lostcities): an asset with an id and a display name.
package mcjty.lostcities.api;

import net.minecraft.resources.ResourceLocation;

public interface ILostCityAsset {
    ResourceLocation getId();

    String getName();
}
