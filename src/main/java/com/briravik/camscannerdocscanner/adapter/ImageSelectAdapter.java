/*
 * Shows gallery images as a grid of cards, tints a card when its image is selected and reports
 * taps back to a GalleryActivity host. Two parallel lists drive each row: imageArray gives the
 * file path that Glide loads, and imageSelection gives the selected flag at the same index. Both
 * lists must cover every position the RecyclerView binds. setSelection swaps in a new flag list
 * and rebinds every row.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.GalleryActivity;
import com.briravik.camscannerdocscanner.model.AlbumFile;

import java.util.ArrayList;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.MyViewHolder> {
    /**
     * Replaced by the caller's list in the constructor; if that is null, getItemCount reports zero
     * rows.
     */
    private ArrayList<AlbumFile> imageArray = new ArrayList<>();
    /**
     * Selected flags indexed like imageArray; bind reads only the entry at the bound position, so
     * a shorter list throws IndexOutOfBoundsException.
     */
    private ArrayList<Boolean> imageSelection = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's lists themselves, so later changes to them show on the next bind.
     */
    public ImageSelectAdapter(Context context, ArrayList<AlbumFile> imageArray, ArrayList<Boolean> imageSelection) {
        this.context = context;
        this.imageArray = imageArray;
        this.imageSelection = imageSelection;
    }

    @Override
    public int getItemCount() {
        if (imageArray != null) {
            return imageArray.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        String path = imageArray.get(position).getPath();
        // The extension runs from the last dot, e.g. "scan.page.JPG" gives ".JPG"; the equals
        // check below is case sensitive, and a path with no dot makes substring(-1) throw.
        String extension = path.substring(path.lastIndexOf("."));
        // GIF items return here, so no image is loaded and no click listener is attached for them;
        // a recycled holder drops the image, colour and listener of the item it showed before.
        if (extension.equals(".gif")) {
            Glide.with(context.getApplicationContext()).clear(holder.selectedImageView);
            holder.mainCardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorClear));
            holder.selectedImageView.setOnClickListener(null);
            return;
        } else {

            // Each pass reads the flag at position, not at i, so the outcome equals a single
            // check: colorText for a selected card, colorClear otherwise.
            for (int i = 0; i < imageSelection.size(); i++) {
                if (imageSelection.get(position)) {
                    holder.mainCardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorText));
                } else {
                    holder.mainCardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorClear));
                }
            }
        }


        // Requests go through the application context, so Glide ties them to the app's lifetime
        // rather than to the activity's.
        Glide.with(context.getApplicationContext()).load(imageArray.get(position).getPath()).apply(RequestOptions.centerCropTransform()).into(holder.selectedImageView);

        holder.selectedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In any host other than GalleryActivity a tap changes nothing.
                if (context instanceof GalleryActivity) {
                    // The card's current colour, not imageSelection, decides the toggle: colorText
                    // means selected, so the tap clears it and asks the activity to remove
                    // position, otherwise it marks it and asks the activity to add it.
                    if (holder.mainCardView.getCardBackgroundColor().getDefaultColor() == context.getResources().getColor(R.color.colorText)) {
                        holder.mainCardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorClear));
                        ((GalleryActivity) context).removeImageSelectAdapterTapped(position);
                    } else {
                        holder.mainCardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorText));
                        ((GalleryActivity) context).imageSelectAdapterTapped(position);
                    }
                }
            }
        });
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_select, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_selected)
        public ImageView selectedImageView;
        @BindView(R.id.cv_card_main)
        public CardView mainCardView;

        public MyViewHolder(View view) {
            super(view);
            // Fills both annotated fields from the row view; they stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * All rows rebind, so every card colour is recomputed from the new flags.
     */
    public void setSelection(ArrayList<Boolean> imageSelection) {
        this.imageSelection = imageSelection;
        notifyDataSetChanged();

    }


}
