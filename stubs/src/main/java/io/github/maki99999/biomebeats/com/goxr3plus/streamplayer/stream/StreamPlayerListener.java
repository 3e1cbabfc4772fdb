// Stand-in for the stream player BiomeBeats shades: told of every status the player publishes.
package io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream;

import io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.enums.Status;

public interface StreamPlayerListener {
    void statusUpdated(Status status);
}
