// Stand-in for com.piaap.scaneditor.OnSaveBitmap (the editor library is not served): the result
// of PhotoEditor.saveAsBitmap.
package com.piaap.scaneditor;

import android.graphics.Bitmap;

public interface OnSaveBitmap {
    void onBitmapReady(Bitmap saveBitmap);

    void onFailure(Exception e);
}
