// Stand-in for com.piaap.scaneditor.ViewType (the editor library is not served): the kind of
// overlay an OnPhotoEditorListener event is about.
package com.piaap.scaneditor;

public enum ViewType {
    BRUSH_DRAWING, TEXT
}
