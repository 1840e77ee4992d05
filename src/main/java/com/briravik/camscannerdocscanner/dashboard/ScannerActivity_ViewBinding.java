/*
 * Connects ScannerActivity's annotated fields to the views of its capture screen and routes taps
 * to its handlers. Six views get click listeners (capture, flash, the single, ID and batch mode
 * buttons, and back), and four are bound only as fields: the preview layout, done icon, single
 * image view and batch image list. The constructor looks up each id under the root view and fails
 * if one is missing, so the layout must be set before binding. The clickable views are kept in
 * fields so that unbind can later remove their listeners. unbind then clears every bound field on
 * the activity.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.camscannerdocscanner.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  /**
   * Each of these six view fields holds a clicked view only so unbind can remove its listener
   * without looking it up again.
   */
  private View captureView;

  private View flashView;

  private View singleModeView;

  private View idModeView;

  private View batchModeView;

  private View backView;

  @UiThread
  public ScannerActivity_ViewBinding(ScannerActivity target) {
    // Uses the window's decor view as the search root, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup fails if the layout has no view with this id, and the message names
    // both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.button_capture, "field 'captureButton' and method 'onClickCaptureImage'");
    target.captureButton = Utils.castView(view, R.id.button_capture, "field 'captureButton'", Button.class);
    captureView = view;
    // Debouncing merges rapid repeated taps on the capture button into one onClickCaptureImage
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCaptureImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'flashButton' and method 'onClickFlashButton'");
    target.flashButton = Utils.castView(view, R.id.btn_flash, "field 'flashButton'", Button.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFlashButton();
      }
    });
    // The three mode buttons are wired the same way, each calling its own handler on the activity.
    view = Utils.findRequiredView(source, R.id.btn_single_mode, "field 'singleMode' and method 'onClickSingleMode'");
    target.singleMode = Utils.castView(view, R.id.btn_single_mode, "field 'singleMode'", Button.class);
    singleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSingleMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_id_mode, "field 'idMode' and method 'onClickIDMode'");
    target.idMode = Utils.castView(view, R.id.btn_id_mode, "field 'idMode'", Button.class);
    idModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickIDMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch_mode, "field 'batchMode' and method 'onClickBatchMode'");
    target.batchMode = Utils.castView(view, R.id.btn_batch_mode, "field 'batchMode'", Button.class);
    batchModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBatchMode();
      }
    });
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'preview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'back' and method 'onClickBack'");
    // Here ib_back is cast to ImageView; in the PDF viewer layout the same id is bound as an
    // ImageButton.
    target.back = Utils.castView(view, R.id.ib_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    // These views get no click listener, so unbind only clears their fields.
    target.done = Utils.findRequiredViewAsType(source, R.id.ib_done, "field 'done'", ImageView.class);
    target.singleImage = Utils.findRequiredViewAsType(source, R.id.iv_single_image, "field 'singleImage'", ImageView.class);
    target.batchImageList = Utils.findRequiredViewAsType(source, R.id.rv_batch_images, "field 'batchImageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScannerActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captureButton = null;
    target.flashButton = null;
    target.singleMode = null;
    target.idMode = null;
    target.batchMode = null;
    target.preview = null;
    target.back = null;
    target.done = null;
    target.singleImage = null;
    target.batchImageList = null;

    // Listeners are removed after the fields are cleared; the views keep no reference to the
    // handlers once this finishes.
    captureView.setOnClickListener(null);
    captureView = null;
    flashView.setOnClickListener(null);
    flashView = null;
    singleModeView.setOnClickListener(null);
    singleModeView = null;
    idModeView.setOnClickListener(null);
    idModeView = null;
    batchModeView.setOnClickListener(null);
    batchModeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
