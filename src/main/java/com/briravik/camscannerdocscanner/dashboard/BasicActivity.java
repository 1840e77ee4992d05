/*
 * Builds its layout in code: a CropView filling the space above a Done button. CropView maps the
 * drawable's bounds through the image matrix to find where the image sits on screen, and keeps the
 * frame inside that area while it is dragged. On Done it maps the frame back through the inverted
 * matrix to source pixels. onClickDone then writes that part as a PNG to the cache directory and
 * returns its file URI.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.briravik.camscannerdocscanner.custom.Temp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen for EditActivity (request 11111). It shows the image at Temp.Image_crop_uri with a
 * crop frame: drag a corner to resize it, drag inside to move it. Done saves the cropped part and
 * returns RESULT_OK with its URI string in the "result" extra; back returns RESULT_CANCELED.
 */
public class BasicActivity extends BaseActivity {
    public CropView cropView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropView(this);
        // The URI is read once, at creation, so Temp.Image_crop_uri has to be set before this
        // activity starts.
        cropView.setImageURI(Temp.Image_crop_uri);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(v -> onClickDone());
        // A height of 0 with weight 1 gives the crop view all the height the button leaves.
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void onClickDone() {
        // The same cache file name is used every time, so each crop replaces the previous one.
        File file = new File(getCacheDir(), "cropped.png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value. The stream is closed by
            // try-with-resources before the URI is handed back.
            cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            Toast.makeText(this, "Failed to crop", Toast.LENGTH_SHORT).show();
            // On failure no result is set and the screen stays open.
            return;
        }
        Intent result = new Intent();
        result.putExtra("result", Uri.fromFile(file).toString());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The image, fitted to the view, with a crop frame that starts 10% inside the image.
     */
    public static class CropView extends ImageView {
        /**
         * Half the side of the square around each corner, in view pixels, within which a touch
         * grabs that corner.
         */
        private static final float TOUCH_SLOP = 48f;
        private final RectF frame = new RectF();
        private final Paint framePaint = new Paint();
        private final Paint shadePaint = new Paint();
        /** 0..3 a corner (bit 0: right side, bit 1: bottom side), 4 the whole frame, -1 nothing. */
        private int dragged = -1;
        private float lastX;
        private float lastY;

        public CropView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4f);
            framePaint.setColor(Color.WHITE);
            shadePaint.setColor(0x88000000);
        }

        /**
         * Drawable bounds are in image pixels. The image matrix scales and centres them for
         * FIT_CENTER, and the padding offset moves them into view coordinates; with no drawable
         * the result is empty. Example: a 200x100 image in a 400x400 view without padding is
         * scaled by 2 and lands at (0,100)-(400,300).
         */
        private RectF imageBounds() {
            RectF bounds = new RectF(getDrawable() == null ? new Rect() : getDrawable().getBounds());
            getImageMatrix().mapRect(bounds);
            bounds.offset(getPaddingLeft(), getPaddingTop());
            return bounds;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Any layout change resets the frame, so a resize drops the user's frame. In the
            // example the 10% insets are 40 and 20, giving (40,120)-(360,280).
            if (changed || frame.isEmpty()) {
                RectF bounds = imageBounds();
                frame.set(bounds);
                frame.inset(bounds.width() / 10, bounds.height() / 10);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Path shade = new Path();
            // With EVEN_ODD, the area covered by both rects is left unfilled, so only the part
            // outside the frame is shaded.
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            shade.addRect(frame, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch inside the frame starts a move. The loop below overrides that when a
                    // corner is within TOUCH_SLOP on both axes. Corners are tested in order 0 to
                    // 3, so when a small frame puts two corners in reach, the later one wins.
                    dragged = frame.contains(x, y) ? 4 : -1;
                    for (int corner = 0; corner < 4; corner++) {
                        float cx = (corner & 1) == 0 ? frame.left : frame.right;
                        float cy = (corner & 2) == 0 ? frame.top : frame.bottom;
                        if (Math.abs(x - cx) < TOUCH_SLOP && Math.abs(y - cy) < TOUCH_SLOP) {
                            dragged = corner;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are taken from the previous event, which is why lastX and lastY are
                    // updated after every event, ACTION_DOWN included.
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (dragged == 4) {
                        frame.offset(dx, dy);
                    } else if (dragged >= 0) {
                        if ((dragged & 1) == 0) {
                            frame.left += dx;
                        } else {
                            frame.right += dx;
                        }
                        if ((dragged & 2) == 0) {
                            frame.top += dy;
                        } else {
                            frame.bottom += dy;
                        }
                    }
                    // sort swaps edges when a dragged corner crosses the opposite one; for
                    // example, left 300 and right 250 become 250 and 300. intersect then clamps
                    // the frame to the image, so a whole-frame drag past an edge trims the frame.
                    // With no overlap at all, intersect returns false and leaves the frame
                    // unchanged.
                    frame.sort();
                    frame.intersect(imageBounds());
                    invalidate();
                    break;
            }
            lastX = x;
            lastY = y;
            // Returning false on a down outside the frame and corners declines the gesture, so its
            // later events do not arrive here.
            return dragged >= 0;
        }

        /** The part of the source bitmap under the frame (the whole bitmap before layout). */
        public Bitmap getCroppedBitmap() {
            // The cast needs a BitmapDrawable; any other drawable type throws ClassCastException.
            Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();
            RectF area = new RectF(frame);
            // Undoes the padding offset and then the image matrix, the reverse of imageBounds. In
            // the example, the frame (40,120)-(360,280) maps back to (20,10)-(180,90), a 160x80
            // crop.
            area.offset(-getPaddingLeft(), -getPaddingTop());
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            inverse.mapRect(area);
            Rect crop = new Rect();
            // round snaps to whole pixels, and intersect trims anything outside the bitmap. With
            // no overlap, the uncropped source is returned.
            area.round(crop);
            if (!crop.intersect(0, 0, source.getWidth(), source.getHeight())) {
                return source;
            }
            return Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
        }
    }
}
