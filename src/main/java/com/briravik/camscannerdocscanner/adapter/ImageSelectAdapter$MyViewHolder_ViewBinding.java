/*
 * Binds the two views of an ImageSelectAdapter row holder by id on construction and nulls them
 * again on unbind. The constructor must run first, and unbind works only once: it clears the
 * stored target before the fields, so a second call finds null and throws IllegalStateException.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.camscannerdocscanner.R;

public class ImageSelectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImageSelectAdapter.MyViewHolder target;

  @UiThread
  public ImageSelectAdapter$MyViewHolder_ViewBinding(ImageSelectAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another class, so the
    // row layout must hold both ids with these types.
    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'selectedImageView'", ImageView.class);
    target.mainCardView = Utils.findRequiredViewAsType(source, R.id.cv_card_main, "field 'mainCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedImageView = null;
    target.mainCardView = null;
  }
}
