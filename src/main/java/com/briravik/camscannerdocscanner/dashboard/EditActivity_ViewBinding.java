/*
 * Binds the views of an EditActivity layout to that activity's fields and click handlers. The
 * constructor looks up each view by id under a root view, casts it to the field's type and stores
 * it in the activity. Where a click handler is wanted, it attaches a debouncing listener that
 * forwards to the matching activity method. The binding keeps its own reference to every clickable
 * view so that unbind can later detach those listeners. unbind clears the activity fields and the
 * listeners, and it can succeed only once per binding.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.piaap.scaneditor.PhotoEditorView;
import com.briravik.camscannerdocscanner.R;

public class EditActivity_ViewBinding implements Unbinder {
    /**
     * Set to the bound activity by the constructor and reset to null by unbind. A null value here
     * is how unbind detects that bindings were already cleared.
     */
    private EditActivity target;
    /**
     * This field and the View fields after it hold only the views that received a click listener.
     * The activity's own fields are not enough for that, because some of these views have no
     * activity field, and unbind needs every one to remove its listener.
     */
    private View backView;
    private View doneView;
    private View brushOkayView;
    private View brushCancelView;
    private View adContainerView;
    private View cropButton;
    private View rotateButton;
    private View effectButton;
    private View textButton;
    private View brushButton;
    private View rotateLeftButton;
    private View rotateRightButton;

    /**
     * Uses the window's decor view as the search root, so every id in the activity's window can be
     * found. The activity's content must already be set; otherwise the required lookups below
     * fail.
     */
    @UiThread
    public EditActivity_ViewBinding(EditActivity editactivity) {
        this(editactivity, editactivity.getWindow().getDecorView());
    }

    /**
     * Runs as a single pass on the UI thread. Each required lookup throws if its id is missing
     * under the root or if the view is not the expected class. A layout change that drops or
     * retypes one of these ids therefore fails here, at bind time, rather than later with a null
     * field.
     */
    @UiThread
    public EditActivity_ViewBinding(final EditActivity editactivity, View view) {
        this.target = editactivity;
        // The description string is only used to build the error message when the lookup fails. It
        // names both the field and the handler, because this one view backs both.
        View backView = Utils.findRequiredView(view, R.id.ib_back, "field 'back' and method 'onClickBack'");
        // Finds and casts in two steps, so the untyped View can also be kept in backView below for
        // unbind.
        editactivity.back = Utils.castView(backView, R.id.ib_back, "field 'back'", ImageButton.class);
        this.backView = backView;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled on the main thread. A quick double tap therefore calls onClickBack only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickBack();
            }
        });
        // Done, brush-ok and brush-cancel follow the same pattern as back: an activity field plus
        // a click handler. Note that brushCancel forwards to onClickBrushRemove, not to a method
        // named after the field.
        View doneView = Utils.findRequiredView(view, R.id.ib_done, "field 'done' and method 'onClickDone'");
        editactivity.done = Utils.castView(doneView, R.id.ib_done, "field 'done'", ImageButton.class);
        this.doneView = doneView;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickDone();
            }
        });
        View brushOkayView = Utils.findRequiredView(view, R.id.ib_brush_ok, "field 'brushOkay' and method 'onClickBrushOkay'");
        editactivity.brushOkay = Utils.castView(brushOkayView, R.id.ib_brush_ok, "field 'brushOkay'", ImageButton.class);
        this.brushOkayView = brushOkayView;
        brushOkayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickBrushOkay();
            }
        });
        View brushCancelView = Utils.findRequiredView(view, R.id.ib_brush_cancel, "field 'brushCancel' and method 'onClickBrushRemove'");
        editactivity.brushCancel = Utils.castView(brushCancelView, R.id.ib_brush_cancel, "field 'brushCancel'", ImageButton.class);
        this.brushCancelView = brushCancelView;
        brushCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickBrushRemove();
            }
        });
        // Views with no click handler are found and cast in one call. No reference to them is kept
        // in this class, since unbind only has to null the activity field.
        editactivity.activeCrop = Utils.findRequiredViewAsType(view, R.id.iv_active_crop, "field 'activeCrop'", ImageView.class);
        editactivity.activeRotate = Utils.findRequiredViewAsType(view, R.id.iv_active_rotate, "field 'activeRotate'", ImageView.class);
        editactivity.activeEffect = Utils.findRequiredViewAsType(view, R.id.iv_active_effect, "field 'activeEffect'", ImageView.class);
        editactivity.activeBrush = Utils.findRequiredViewAsType(view, R.id.iv_active_brush, "field 'activeBrush'", ImageView.class);
        editactivity.activeText = Utils.findRequiredViewAsType(view, R.id.iv_active_text, "field 'activeText'", ImageView.class);
        editactivity.rotateView = Utils.findRequiredViewAsType(view, R.id.ll_rotateView, "field 'rotateView'", LinearLayout.class);
        editactivity.effectView = Utils.findRequiredViewAsType(view, R.id.ll_effectView, "field 'effectView'", LinearLayout.class);
        editactivity.editLayout = Utils.findRequiredViewAsType(view, R.id.ll_edit_view, "field 'editLayout'", LinearLayout.class);
        editactivity.brushView = Utils.findRequiredViewAsType(view, R.id.ll_brushView, "field 'brushView'", LinearLayout.class);
        editactivity.textView = Utils.findRequiredViewAsType(view, R.id.ll_textView, "field 'textView'", LinearLayout.class);
        editactivity.mRvFilters = Utils.findRequiredViewAsType(view, R.id.rvFilterView, "field 'mRvFilters'", RecyclerView.class);
        editactivity.rvColor = Utils.findRequiredViewAsType(view, R.id.rvColors, "field 'rvColor'", RecyclerView.class);
        editactivity.textColorRecyclerView = Utils.findRequiredViewAsType(view, R.id.textcolor_recyclerview, "field 'textColorRecyclerView'", RecyclerView.class);
        editactivity.fontTypeView = Utils.findRequiredViewAsType(view, R.id.gv_fontType, "field 'fontTypeView'", GridView.class);
        // The editor canvas is looked up as the library's PhotoEditorView type. If the layout
        // declares a different class under this id, the cast fails here.
        editactivity.mPhotoEditorView = Utils.findRequiredViewAsType(view, R.id.photoEditorView, "field 'mPhotoEditorView'", PhotoEditorView.class);
        editactivity.bannerView = Utils.findRequiredViewAsType(view, R.id.av_banner, "field 'bannerView'", AdView.class);
        // adContainer is both a field and a click target. That is why it is also stored in
        // adContainerView.
        View adContainerView = Utils.findRequiredView(view, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
        editactivity.adContainer = Utils.castView(adContainerView, R.id.ad_container, "field 'adContainer'", ImageView.class);
        this.adContainerView = adContainerView;
        adContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickBannerStaticView();
            }
        });
        // Field-only binding, done after adContainer but before the method-only views. The order
        // of lookups matters only in that an earlier failure stops every binding after it.
        editactivity.bottomView = Utils.findRequiredViewAsType(view, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
        // From here on, the views are bound for their click method only. The description names
        // just the method, and the activity gets no field for them, so the reference in this class
        // is the only one kept.
        View cropButton = Utils.findRequiredView(view, R.id.ll_crop, "method 'onClickCrop'");
        this.cropButton = cropButton;
        cropButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickCrop();
            }
        });
        View rotateButton = Utils.findRequiredView(view, R.id.ll_rotate, "method 'onClickRotate'");
        this.rotateButton = rotateButton;
        rotateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickRotate();
            }
        });
        View effectButton = Utils.findRequiredView(view, R.id.ll_effect, "method 'onClickEffect'");
        this.effectButton = effectButton;
        effectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickEffect();
            }
        });
        View textButton = Utils.findRequiredView(view, R.id.ll_text, "method 'onClickTextView'");
        this.textButton = textButton;
        textButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickTextView();
            }
        });
        View brushButton = Utils.findRequiredView(view, R.id.ll_brush, "method 'onClickBrushView'");
        this.brushButton = brushButton;
        brushButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickBrushView();
            }
        });
        // The rotate-left and rotate-right buttons each get their own handler. Direction logic
        // therefore lives in the two activity methods, not in a shared listener.
        View rotateLeftButton = Utils.findRequiredView(view, R.id.btn_RotateLeft, "method 'onClickRotateLeft'");
        this.rotateLeftButton = rotateLeftButton;
        rotateLeftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickRotateLeft();
            }
        });
        View rotateRightButton = Utils.findRequiredView(view, R.id.btn_RotateRight, "method 'onClickRotateRight'");
        this.rotateRightButton = rotateRightButton;
        rotateRightButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editactivity.onClickRotateRight();
            }
        });
    }

    /**
     * Call it once, on the UI thread, when the activity's views are being discarded. Subclasses
     * that override it must call this version, as the CallSuper annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, so the null check and the field clearing work on the same
        // reference even after the field itself is reset.
        EditActivity editactivity = this.target;
        if (editactivity == null) {
            // A second unbind on the same binding ends here, because the first call already set
            // the target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so any later unbind fails at the check above
        // even if a step below throws.
        this.target = null;
        // Nulls every view field that the constructor assigned, in the same order, so the activity
        // no longer holds views from the discarded layout.
        editactivity.back = null;
        editactivity.done = null;
        editactivity.brushOkay = null;
        editactivity.brushCancel = null;
        editactivity.activeCrop = null;
        editactivity.activeRotate = null;
        editactivity.activeEffect = null;
        editactivity.activeBrush = null;
        editactivity.activeText = null;
        editactivity.rotateView = null;
        editactivity.effectView = null;
        editactivity.editLayout = null;
        editactivity.brushView = null;
        editactivity.textView = null;
        editactivity.mRvFilters = null;
        editactivity.rvColor = null;
        editactivity.textColorRecyclerView = null;
        editactivity.fontTypeView = null;
        editactivity.mPhotoEditorView = null;
        editactivity.bannerView = null;
        editactivity.adContainer = null;
        editactivity.bottomView = null;
        // Each anonymous listener captures the activity. Setting it to null on the view, then
        // dropping the view reference, leaves neither the views nor this binding holding the
        // activity through these handlers.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
        this.brushOkayView.setOnClickListener(null);
        this.brushOkayView = null;
        this.brushCancelView.setOnClickListener(null);
        this.brushCancelView = null;
        // adContainer's listener is removed through the reference kept here. Its activity field
        // was already cleared above, so that field cannot be used for this.
        this.adContainerView.setOnClickListener(null);
        this.adContainerView = null;
        this.cropButton.setOnClickListener(null);
        this.cropButton = null;
        this.rotateButton.setOnClickListener(null);
        this.rotateButton = null;
        this.effectButton.setOnClickListener(null);
        this.effectButton = null;
        this.textButton.setOnClickListener(null);
        this.textButton = null;
        this.brushButton.setOnClickListener(null);
        this.brushButton = null;
        this.rotateLeftButton.setOnClickListener(null);
        this.rotateLeftButton = null;
        // Last of the clickable views. After this, every view field of the binding is null, and
        // the binding cannot be reused.
        this.rotateRightButton.setOnClickListener(null);
        this.rotateRightButton = null;
    }
}
