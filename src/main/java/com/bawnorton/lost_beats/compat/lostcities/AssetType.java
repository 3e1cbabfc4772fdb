/*
 * Asset kinds a manager names in its list and change packets.
 */
package com.bawnorton.lost_beats.compat.lostcities;

public enum AssetType {
    BUILDING,
    CITY_STYLE,
    MULTI_BUILDING,
    HAUNTABLE
}
