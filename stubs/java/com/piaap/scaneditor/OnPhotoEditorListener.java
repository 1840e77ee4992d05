// Stand-in for com.piaap.scaneditor.OnPhotoEditorListener (the editor library is not served):
// events from PhotoEditor's text overlays and brush strokes.
package com.piaap.scaneditor;

import android.view.View;

public interface OnPhotoEditorListener {
    /** A double tap on a text overlay: the caller edits it. */
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    /** A single tap on a text overlay: it is now selected. */
    void onEditTextClickListener(View rootView, String text, int colorCode);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
