// Stand-in for com.piaap.scaneditor.PhotoEditor (the editor library is not served): works on a
// PhotoEditorView. Text overlays (tap selects, double tap edits, drag moves, pinch scales), brush
// settings, filters done on the source bitmap with a ColorMatrix, and saveAsBitmap, which renders
// the image area of the view (source, strokes and text) into one bitmap.
package com.piaap.scaneditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditor {
    private final Context context;
    private final PhotoEditorView parentView;
    private final ImageView imageView;
    private final PhotoEditorView.BrushDrawingView brushDrawingView;
    private final boolean isTextPinchZoomable;
    private final List<View> addedViews = new ArrayList<>();
    private OnPhotoEditorListener mOnPhotoEditorListener;
    /** The unfiltered source, and the last bitmap a filter put into the source view. */
    private Bitmap originalBitmap;
    private Bitmap filteredBitmap;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        imageView = parentView.getSource();
        brushDrawingView = parentView.brushDrawingView;
        isTextPinchZoomable = builder.isTextPinchZoomable;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener onPhotoEditorListener) {
        mOnPhotoEditorListener = onPhotoEditorListener;
        brushDrawingView.listener = onPhotoEditorListener;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.drawingMode = brushDrawingMode;
    }

    public void setBrushSize(float size) {
        brushDrawingView.paint.setStrokeWidth(size);
    }

    /** Keeps the opacity set by setOpacity. */
    public void setBrushColor(int color) {
        int alpha = brushDrawingView.paint.getAlpha();
        brushDrawingView.paint.setColor(color);
        brushDrawingView.paint.setAlpha(alpha);
    }

    /** Opacity in percent, 0..100. */
    public void setOpacity(int opacity) {
        brushDrawingView.paint.setAlpha(opacity * 255 / 100);
    }

    public void clearBrushAllViews() {
        brushDrawingView.clear();
    }

    /** Removes every text overlay and brush stroke. */
    public void clearAllViews() {
        for (View view : addedViews) {
            parentView.removeView(view);
        }
        boolean hadViews = !addedViews.isEmpty();
        addedViews.clear();
        if (hadViews && mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onRemoveViewListener(ViewType.TEXT, 0);
        }
        clearBrushAllViews();
    }

    /** Removes the selection frame from the text overlays. */
    public void clearHelperBox() {
        for (View view : addedViews) {
            view.setBackground(null);
        }
    }

    public void addText(String text, TextStyleBuilder styleBuilder) {
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        textView.setPadding(8, 8, 8, 8);
        if (styleBuilder != null) {
            styleBuilder.applyStyle(textView);
        }
        textView.setOnTouchListener(new TextTouchListener(textView));
        parentView.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addedViews.add(textView);
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(ViewType.TEXT, addedViews.size());
        }
    }

    /** Sets the text of an overlay from addText and applies the style's colour and font. */
    public void editText(View view, String inputText, TextStyleBuilder styleBuilder) {
        if (!(view instanceof TextView) || !addedViews.contains(view)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setText(inputText);
        if (styleBuilder != null) {
            styleBuilder.applyStyle(textView);
        }
    }

    /** Filters the source bitmap as it was before any filter; NONE puts it back. */
    public void setFilterEffect(PhotoFilter filter) {
        Bitmap current = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (current != filteredBitmap) {
            originalBitmap = current;
        }
        filteredBitmap = filter == PhotoFilter.NONE ? originalBitmap : applyFilter(originalBitmap, filter);
        imageView.setImageBitmap(filteredBitmap);
    }

    private static Bitmap applyFilter(Bitmap source, PhotoFilter filter) {
        ColorMatrix matrix = new ColorMatrix();
        switch (filter) {
            case BRIGHTNESS:
                matrix.set(new float[]{1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0});
                break;
            case CONTRAST:
                // Stretches every channel away from the middle grey 128 by half again.
                matrix.set(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0});
                break;
            case SEPIA:
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.95f, 0.82f, 1f);
                matrix.postConcat(tint);
                break;
            default:
                // GRAY_SCALE, and the grey step of BLACK_WHITE.
                matrix.setSaturation(0);
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        if (filter == PhotoFilter.BLACK_WHITE) {
            int[] pixels = new int[result.getWidth() * result.getHeight()];
            result.getPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (pixels[i] & 0xFF) >= 128 ? pixels[i] | 0xFFFFFF : pixels[i] & 0xFF000000;
            }
            result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        }
        return result;
    }

    /**
     * Draws the view into a bitmap and cuts out the area the (possibly rotated) image covers, so
     * the result holds the image with its strokes and text.
     */
    public void saveAsBitmap(SaveSettings saveSettings, OnSaveBitmap onSaveBitmap) {
        try {
            clearHelperBox();
            RectF area = new RectF(imageView.getDrawable().getBounds());
            imageView.getImageMatrix().mapRect(area);
            area.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            imageView.getMatrix().mapRect(area);
            area.offset(imageView.getLeft(), imageView.getTop());
            if (!area.intersect(0, 0, parentView.getWidth(), parentView.getHeight())) {
                throw new IllegalStateException("The image is not shown");
            }
            Bitmap whole = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(whole);
            if (!saveSettings.transparencyEnabled) {
                canvas.drawColor(Color.WHITE);
            }
            parentView.draw(canvas);
            Bitmap bitmap = Bitmap.createBitmap(whole, Math.round(area.left), Math.round(area.top),
                    Math.max(1, Math.round(area.width())), Math.max(1, Math.round(area.height())));
            if (saveSettings.clearViewsEnabled) {
                clearAllViews();
            }
            onSaveBitmap.onBitmapReady(bitmap);
        } catch (Exception e) {
            onSaveBitmap.onFailure(e);
        }
    }

    /** Tap: select (frame) and report; double tap: ask for an edit; drag: move; pinch: scale. */
    private class TextTouchListener implements View.OnTouchListener {
        private final TextView textView;
        private final GestureDetector gestureDetector;
        private final ScaleGestureDetector scaleGestureDetector;
        private float lastX;
        private float lastY;

        TextTouchListener(TextView view) {
            textView = view;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    clearHelperBox();
                    GradientDrawable frame = new GradientDrawable();
                    frame.setStroke(2, Color.GRAY);
                    textView.setBackground(frame);
                    if (mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onEditTextClickListener(textView, textView.getText().toString(),
                                textView.getCurrentTextColor());
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onEditTextChangeListener(textView, textView.getText().toString(),
                                textView.getCurrentTextColor());
                    }
                    return true;
                }
            });
            scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    textView.setScaleX(textView.getScaleX() * detector.getScaleFactor());
                    textView.setScaleY(textView.getScaleY() * detector.getScaleFactor());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            if (isTextPinchZoomable) {
                scaleGestureDetector.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onStartViewChangeListener(ViewType.TEXT);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        textView.setTranslationX(textView.getTranslationX() + event.getRawX() - lastX);
                        textView.setTranslationY(textView.getTranslationY() + event.getRawY() - lastY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onStopViewChangeListener(ViewType.TEXT);
                    }
                    break;
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean isTextPinchZoomable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean isTextPinchZoomable) {
            this.isTextPinchZoomable = isTextPinchZoomable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
