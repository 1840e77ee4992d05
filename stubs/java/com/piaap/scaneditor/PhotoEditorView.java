// Stand-in for com.piaap.scaneditor.PhotoEditorView (the editor library is not served): the
// editing canvas. It holds the source image, a brush layer above it, and the text overlays
// PhotoEditor adds on top.
package com.piaap.scaneditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditorView extends FrameLayout {
    private final ImageView source;
    final BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        brushDrawingView = new BrushDrawingView(context);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view the image is shown in. */
    public ImageView getSource() {
        return source;
    }

    /** Finger strokes, drawn while drawing mode is on, each with the paint it was drawn with. */
    static class BrushDrawingView extends View {
        final List<Pair<Path, Paint>> strokes = new ArrayList<>();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean drawingMode;
        OnPhotoEditorListener listener;
        private Path path;

        BrushDrawingView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(Color.BLACK);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Pair<Path, Paint> stroke : strokes) {
                canvas.drawPath(stroke.first, stroke.second);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!drawingMode) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path = new Path();
                    path.moveTo(event.getX(), event.getY());
                    strokes.add(new Pair<>(path, new Paint(paint)));
                    if (listener != null) {
                        listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (path == null) {
                        break;
                    }
                    path.lineTo(event.getX(), event.getY());
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        path = null;
                        if (listener != null) {
                            listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                            listener.onAddViewListener(ViewType.BRUSH_DRAWING, strokes.size());
                        }
                    }
                    break;
            }
            invalidate();
            return true;
        }

        void clear() {
            int count = strokes.size();
            strokes.clear();
            invalidate();
            if (listener != null && count > 0) {
                listener.onRemoveViewListener(ViewType.BRUSH_DRAWING, 0);
            }
        }
    }
}
