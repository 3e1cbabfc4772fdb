// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a mouse position in GUI pixels.
package io.github.maki99999.biomebeats.gui.util;

public record PointD(double x, double y) {
    public PointD translate(double dx, double dy) {
        return new PointD(x + dx, y + dy);
    }

    public Point toIntPoint() {
        return new Point((int) Math.floor(x), (int) Math.floor(y));
    }
}
