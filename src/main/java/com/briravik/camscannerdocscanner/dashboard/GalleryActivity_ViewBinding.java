/*
 * Binds GalleryActivity's views by id to its fields and wires the back, done and ad-image views to
 * the activity's click handlers, using ButterKnife. The constructor fills the fields and keeps the
 * three clickable views. unbind later nulls the fields and detaches those listeners, and may run
 * only once per binding, because a second call throws.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.briravik.camscannerdocscanner.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private GalleryActivity target;

  /**
   * backView, doneView and adContainerView are kept only so unbind can remove their listeners,
   * since the activity's own fields are nulled first.
   */
  private View backView;

  private View doneView;

  private View adContainerView;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.imageListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'imageListRecyclerView'", RecyclerView.class);
    target.selectImagesLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_select_images, "field 'selectImagesLinearLayout'", LinearLayout.class);
    target.imageSelectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_selection, "field 'imageSelectionRecyclerView'", RecyclerView.class);
    // findRequiredView throws IllegalStateException naming the field and method if ib_back is
    // absent. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.ib_back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has finished handling
    // the current one, so a quick double tap does not run onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_done, "field 'done' and method 'onClickDoneButton'");
    target.done = Utils.castView(view, R.id.ib_done, "field 'done'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDoneButton();
      }
    });
    target.imageCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_selected_image_count, "field 'imageCountTextView'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
    // ad_container is both a field and a click target, so it is found as a plain View first and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
    adContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBannerStaticView();
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // Guards against a double unbind: target is cleared right below, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageListRecyclerView = null;
    target.selectImagesLinearLayout = null;
    target.imageSelectionRecyclerView = null;
    target.back = null;
    target.done = null;
    target.imageCountTextView = null;
    target.bannerView = null;
    target.adContainer = null;
    target.bottomView = null;

    // Listeners are removed through the saved views rather than the activity fields, because those
    // fields were nulled just above.
    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    adContainerView.setOnClickListener(null);
    adContainerView = null;
  }
}
