// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): the GUI colours (ARGB).
package io.github.maki99999.biomebeats.gui.util;

public enum BiomeBeatsColor {
    WHITE(0xFFFFFFFF),
    BLUE(0xFF5555FF),
    DARK_GREY(0xFF202020);

    private final int hex;

    BiomeBeatsColor(int hex) {
        this.hex = hex;
    }

    public int getHex() {
        return hex;
    }
}
