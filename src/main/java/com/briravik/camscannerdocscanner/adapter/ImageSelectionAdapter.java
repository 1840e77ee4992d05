/*
 * Shows a strip of images given as strings and sends the tapped position to the hosting activity.
 * Each row loads its string through a centre-cropped Glide request. The list starts empty and
 * setImages replaces it wholesale, then rebinds every row.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.GalleryActivity;
import com.briravik.camscannerdocscanner.dashboard.ScannerActivity;

import java.util.ArrayList;

public class ImageSelectionAdapter extends RecyclerView.Adapter<ImageSelectionAdapter.MyViewHolder> {
    /**
     * Starts empty so getItemCount is zero before setImages; setImages must not pass null, since
     * getItemCount calls size on it.
     */
    private ArrayList<String> imageArray = new ArrayList<>();

    private Context context;

    public boolean isVideo=false;
    public boolean isUpdated=false;
    public int selection=-1;
    private int totalImages = 0;

    public ImageSelectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return imageArray.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {





        // The string is handed to Glide unchanged, so any path or URI Glide can load works.
        Glide.with(context.getApplicationContext()).load(imageArray.get(position)).apply(RequestOptions.centerCropTransform()).into(holder.selectedImageView);
        // The listener sits on the frame layout and keeps the position from this bind; a host that
        // is neither activity ignores the tap.
        holder.selectImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps are forwarded to the GalleryActivity or ScannerActivity that holds the strip.
                if (context instanceof GalleryActivity) {
                    ((GalleryActivity) context).imageSelectionAdapterTapped(position);
                } else if (context instanceof ScannerActivity) {
                    ((ScannerActivity) context).imageSelectionAdapterTapped(position);
                }
            }
        });
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView adds the row to parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_selection, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_selected)
        public RelativeLayout selectedRelativeLayout;
        @BindView(R.id.cv_selected)
        public androidx.cardview.widget.CardView selectedCardView;
        @BindView(R.id.iv_selected)
        public ImageView selectedImageView;
        @BindView(R.id.fl_image_select)
        public FrameLayout selectImageLayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


    /**
     * Keeps the caller's list and rebinds every row from it.
     */
    public void setImages(ArrayList<String> imageArray) {
        this.imageArray = imageArray;
        notifyDataSetChanged();

    }


}
