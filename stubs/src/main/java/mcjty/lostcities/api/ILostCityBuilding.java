// Stand-in for Lost Cities (mcjty.lostcities): a building.
package mcjty.lostcities.api;

public interface ILostCityBuilding extends ILostCityAsset {
}
