// Stand-in for Lost Cities (mcjty.lostcities): the assets of one kind.
package mcjty.lostcities.api;

public interface ILostCityAssetRegistry<T extends ILostCityAsset> {
    Iterable<T> getIterable();
}
