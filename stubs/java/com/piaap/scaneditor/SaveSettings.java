// Stand-in for com.piaap.scaneditor.SaveSettings (the editor library is not served): how
// PhotoEditor.saveAsBitmap renders.
package com.piaap.scaneditor;

public class SaveSettings {
    /** Remove the overlays once they are drawn into the saved bitmap. */
    final boolean clearViewsEnabled;
    /** Keep uncovered areas transparent instead of white. */
    final boolean transparencyEnabled;
    final int compressQuality;

    private SaveSettings(Builder builder) {
        clearViewsEnabled = builder.clearViewsEnabled;
        transparencyEnabled = builder.transparencyEnabled;
        compressQuality = builder.compressQuality;
    }

    public static class Builder {
        private boolean clearViewsEnabled = true;
        private boolean transparencyEnabled = true;
        private int compressQuality = 100;

        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            this.clearViewsEnabled = clearViewsEnabled;
            return this;
        }

        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            this.transparencyEnabled = transparencyEnabled;
            return this;
        }

        public Builder setCompressQuality(int compressQuality) {
            this.compressQuality = compressQuality;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
