/*
 * RecyclerView adapter that shows six filter preview images from the app's assets and reports taps
 * as PhotoFilter values. The constructor builds the list of (asset path, filter) pairs once.
 * Binding decodes the pair's asset into a Bitmap for the row. Each ViewHolder's click listener
 * looks up its pair by layout position and passes that filter to the FilterListener given to the
 * constructor.
 */
package com.briravik.camscannerdocscanner.filters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.piaap.scaneditor.PhotoFilter;
import com.briravik.camscannerdocscanner.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {

  private List<Pair<String, PhotoFilter>> mPairList = new ArrayList<>();
  private FilterListener mFilterListener;

  public FilterViewAdapter(FilterListener filterListener) {
    mFilterListener = filterListener;
    setupFilters();
  }


  /**
   * Returns null when the asset cannot be opened (the IOException is printed) or cannot be
   * decoded; the row then shows no image.
   */
  private Bitmap getBitmapFromAsset(Context context, String assetPath) {
    AssetManager assetManager = context.getAssets();
    InputStream inputStream = null;
    Bitmap bitmap = null;
    try {
      inputStream = assetManager.open(assetPath);
      bitmap = BitmapFactory.decodeStream(inputStream);
      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  private void setupFilters() {
    // Clearing first keeps a repeated call from duplicating rows. The order of the adds sets both
    // the display order and the position index; for example, position 0 is NONE and position 5 is
    // BLACK_WHITE.
    mPairList.clear();

    //This will preview the filter on image
    mPairList.add(new Pair<>("filters/ic_original.png", PhotoFilter.NONE));
    mPairList.add(new Pair<>("filters/brightness.png", PhotoFilter.BRIGHTNESS));
    mPairList.add(new Pair<>("filters/contrast.png", PhotoFilter.CONTRAST));
    mPairList.add(new Pair<>("filters/gray_scale.png", PhotoFilter.GRAY_SCALE));
    mPairList.add(new Pair<>("filters/sepia.png", PhotoFilter.SEPIA));
    mPairList.add(new Pair<>("filters/b_n_w.png", PhotoFilter.BLACK_WHITE));


  }

  @Override
  public int getItemCount() {
    return mPairList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    Pair<String, PhotoFilter> filterPair = mPairList.get(position);
    Context context = holder.itemView.getContext();
    // The asset is decoded again on every bind; no bitmap is kept between binds.
    Bitmap bitmap = getBitmapFromAsset(context, filterPair.first);
    holder.imageView.setImageBitmap(bitmap);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(R.layout.row_filter_view, parent, false);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.imgFilterView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //Get position of single view item
          try {
            // If the view is no longer laid out, for example during an update, the position is
            // invalid. mPairList.get then throws, and the empty catch ignores the tap.
            int selectedPosition = getLayoutPosition();
            Pair<String, PhotoFilter> filterPair = mPairList.get(selectedPosition);
            mFilterListener.onFilterSelected(filterPair.second);
          } catch (Exception e) {
          }
        }
      });
    }
  }
}
