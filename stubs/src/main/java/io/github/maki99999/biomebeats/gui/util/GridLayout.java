// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): splits an area into equal cells with spacing between them.
package io.github.maki99999.biomebeats.gui.util;

public record GridLayout(Rect bounds, int rows, int columns, int spacing) {
    public Rect getCell(int row, int column) {
        int width = (bounds.w() - (columns - 1) * spacing) / columns;
        int height = (bounds.h() - (rows - 1) * spacing) / rows;
        return new Rect(bounds.x() + column * (width + spacing), bounds.y() + row * (height + spacing), width, height);
    }
}
