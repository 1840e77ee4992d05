/*
 * Binds ImageViewActivity's banner, ad image, layout container, image, file-name text and back
 * button by id. It wires the ad image and the back button to the activity's click handlers. unbind
 * reverses this once: it nulls the six fields, then detaches both listeners.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.briravik.camscannerdocscanner.R;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  /**
   * adContainerView and backView are kept only so unbind can clear their listeners.
   */
  private View adContainerView;

  private View backView;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    this.target = target;

    View view;
    // bannerView is filled from av_banner here, but the activity's loadBannerAds later replaces
    // the field with a new AdView, so the field no longer points at this layout view.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
    adContainerView = view;
    // The debouncing listener ignores further taps until the current one is handled, so one quick
    // double tap opens the store link only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBannerStaticView();
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'back' and method 'onClickBack'");
    // Cast to ImageButton to match the field's type. castView throws if the layout's ib_back is a
    // different view class.
    target.back = Utils.castView(view, R.id.ib_back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    // target is nulled just below, so a second unbind throws here instead of touching cleared
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.adContainer = null;
    target.bottomView = null;
    target.imageView = null;
    target.fileName = null;
    target.back = null;

    adContainerView.setOnClickListener(null);
    adContainerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
