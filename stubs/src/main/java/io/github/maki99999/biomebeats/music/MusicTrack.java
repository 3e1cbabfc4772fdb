// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a piece of music, equal to any track of the same id.
package io.github.maki99999.biomebeats.music;

import java.io.IOException;
import java.io.InputStream;

public abstract class MusicTrack {
    private final String id;
    private final String name;

    protected MusicTrack(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public abstract InputStream getInputStream() throws IOException;

    @Override
    public boolean equals(Object o) {
        return o instanceof MusicTrack other && id.equals(other.id);
    }
}
