/*
 * Listener for the brush panel: one call per changed setting, each carrying only the new int
 * value.
 */
package com.briravik.camscannerdocscanner.custom;

/**
 * Brush settings picked in the editor: colour, opacity in percent and size.
 */
public interface Properties {
    void onColorChanged(int colorCode);

    void onOpacityChanged(int opacity);

    void onBrushSizeChanged(int brushSize);
}
