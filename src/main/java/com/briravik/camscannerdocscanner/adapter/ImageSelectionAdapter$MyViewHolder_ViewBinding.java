/*
 * Looks up the four views of an ImageSelectionAdapter row holder by id, stores them in its public
 * fields, and sets them back to null on unbind so the holder no longer references them. unbind
 * clears the stored target first, so a second call throws IllegalStateException instead of
 * clearing twice.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.camscannerdocscanner.R;

public class ImageSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImageSelectionAdapter.MyViewHolder target;

  @UiThread
  public ImageSelectionAdapter$MyViewHolder_ViewBinding(ImageSelectionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or it has another class, so the row
    // layout must hold all four ids with these types.
    target.selectedRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'selectedRelativeLayout'", RelativeLayout.class);
    target.selectedCardView = Utils.findRequiredViewAsType(source, R.id.cv_selected, "field 'selectedCardView'", CardView.class);
    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'selectedImageView'", ImageView.class);
    target.selectImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_image_select, "field 'selectImageLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectionAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedRelativeLayout = null;
    target.selectedCardView = null;
    target.selectedImageView = null;
    target.selectImageLayout = null;
  }
}
