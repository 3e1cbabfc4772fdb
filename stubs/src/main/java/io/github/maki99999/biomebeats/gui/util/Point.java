// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a point in GUI pixels.
package io.github.maki99999.biomebeats.gui.util;

public record Point(int x, int y) {
}
