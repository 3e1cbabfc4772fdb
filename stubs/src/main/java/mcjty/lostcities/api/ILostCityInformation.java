// Stand-in for Lost Cities (mcjty.lostcities): the city information of a level.
package mcjty.lostcities.api;

public interface ILostCityInformation {
    ILostChunkInfo getChunkInfo(int chunkX, int chunkZ);

    ILostCityAssetRegistry<ILostCityBuilding> getBuildings();

    ILostCityAssetRegistry<ILostCityMultiBuilding> getMultiBuildings();

    ILostCityAssetRegistry<ILostCityCityStyle> getCityStyles();
}
