// Stand-in for the stream player BiomeBeats shades: the player's states and events.
package io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.enums;

public enum Status {
    OPENED,
    PLAYING,
    PAUSED,
    SEEKING,
    SEEKED,
    STOPPED,
    EOM
}
