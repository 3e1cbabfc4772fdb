// Stand-in for the stream player BiomeBeats shades: a stream that cannot be opened.
package io.github.maki99999.biomebeats.com.goxr3plus.streamplayer.stream;

public class StreamPlayerException extends Exception {
    public StreamPlayerException(Throwable cause) {
        super(cause);
    }
}
