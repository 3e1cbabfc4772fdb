// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): a rectangle of GUI pixels.
package io.github.maki99999.biomebeats.gui.util;

public record Rect(int x, int y, int w, int h) {
    public int x1() {
        return x;
    }

    public int x2() {
        return x + w;
    }

    public int y2() {
        return y + h;
    }

    public boolean contains(Point point) {
        return point.x() >= x && point.x() < x2() && point.y() >= y && point.y() < y2();
    }
}
