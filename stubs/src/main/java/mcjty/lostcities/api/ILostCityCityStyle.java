// Stand-in for Lost Cities (mcjty.lostcities): a city style.
package mcjty.lostcities.api;

public interface ILostCityCityStyle extends ILostCityAsset {
}
