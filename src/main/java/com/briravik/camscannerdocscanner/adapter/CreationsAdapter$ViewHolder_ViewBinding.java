/*
 * Attaches the five views of a document row to a CreationsAdapter.ViewHolder and releases them
 * again. The constructor resolves each ID under the row root and stores the cast view in the
 * holder. unbind nulls those fields and clears the target, so it can succeed only once.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.camscannerdocscanner.R;

public class CreationsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CreationsAdapter.ViewHolder target;

    @UiThread
    public CreationsAdapter$ViewHolder_ViewBinding(CreationsAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.thumbView = Utils.findRequiredViewAsType(view, R.id.iv_file_thumb, "field 'thumbView'", ImageView.class);
        viewHolder.fileName = Utils.findRequiredViewAsType(view, R.id.tv_file_nm, "field 'fileName'", TextView.class);
        viewHolder.fileDate = Utils.findRequiredViewAsType(view, R.id.tv_file_date, "field 'fileDate'", TextView.class);
        viewHolder.moreView = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'moreView'", ImageView.class);
        // The card goes into the holder's own itemView field, which hides the one inherited from
        // RecyclerView.ViewHolder.
        viewHolder.itemView = Utils.findRequiredViewAsType(view, R.id.cv_card_main, "field 'itemView'", CardView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CreationsAdapter.ViewHolder viewHolder = this.target;
        // Reaching here with no target means this binding was already released.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.thumbView = null;
        viewHolder.fileName = null;
        viewHolder.fileDate = null;
        viewHolder.moreView = null;
        viewHolder.itemView = null;
    }
}
