// Stand-in for com.piaap.scaneditor.TextStyleBuilder (the editor library is not served): the
// colour and font a text overlay gets; only what was set is applied.
package com.piaap.scaneditor;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextStyleBuilder {
    private Integer textColor;
    private Typeface textFont;

    public void withTextColor(int color) {
        textColor = color;
    }

    public void withTextFont(Typeface font) {
        textFont = font;
    }

    void applyStyle(TextView textView) {
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        if (textFont != null) {
            textView.setTypeface(textFont);
        }
    }
}
