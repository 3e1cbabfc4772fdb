// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): music tracks found together, e.g. one sound event's.
package io.github.maki99999.biomebeats.music;

import java.util.Collection;

public class MusicGroup {
    private final String name;
    private final Type type;
    private final Collection<? extends MusicTrack> musicTracks;

    public MusicGroup(String name, Type type, Collection<? extends MusicTrack> musicTracks) {
        this.name = name;
        this.type = type;
        this.musicTracks = musicTracks;
    }

    public enum Type {
        BGM
    }
}
