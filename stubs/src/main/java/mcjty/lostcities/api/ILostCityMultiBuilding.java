// Stand-in for Lost Cities (mcjty.lostcities): a building spanning several chunks.
package mcjty.lostcities.api;

public interface ILostCityMultiBuilding extends ILostCityAsset {
}
