// Stand-in for com.piaap.scaneditor.PhotoFilter (the editor library is not served): the filters
// PhotoEditor.setFilterEffect applies to the source bitmap.
package com.piaap.scaneditor;

public enum PhotoFilter {
    NONE, BRIGHTNESS, CONTRAST, GRAY_SCALE, SEPIA, BLACK_WHITE
}
