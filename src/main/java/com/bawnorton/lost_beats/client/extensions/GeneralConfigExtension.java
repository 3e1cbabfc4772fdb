/*
 * Lets the general config carry a list of song regex strings, through a getter and setter.
 */
package com.bawnorton.lost_beats.client.extensions;

import java.util.List;

public interface GeneralConfigExtension {
    List<String> lostbeats$getSongRegexes();

    void lostbeats$setSongRegexes(List<String> songRegexes);
}
