/*
 * Lists colour swatches, marks the chosen one with a white tint behind it and reports the chosen
 * colour to a listener. Colours and selected flags are parallel lists indexed by position. A tap
 * sets the tapped flag true and every other flag false, then rebinds all rows so only one swatch
 * keeps the white tint. The one-argument constructor fills both lists with ten default colours and
 * ten false flags. Until a listener is set, taps still move the selection but report nothing.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.camscannerdocscanner.R;

import java.util.ArrayList;
import java.util.List;

public class TextColorPickerAdapter extends RecyclerView.Adapter<TextColorPickerAdapter.ViewHolder> {
    private Context context;
    private List<Integer> colorPickerColors;
    private LayoutInflater inflater;
    private OnColorPickerClickListener onColorPickerClickListener;
    /**
     * Public so callers can read or reset the choice; it must be at least as long as
     * colorPickerColors, since bind reads the flag at each position.
     */
    public ArrayList<Boolean> colorSelection;

    public TextColorPickerAdapter(@NonNull Context context) {
        // Delegates with the default colours and a matching list of all-false flags.
        this(context, getDefaultColors(context), getDefaultClick(context));
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public TextColorPickerAdapter(@NonNull Context context,
                                  @NonNull List<Integer> colorPickerColors, ArrayList<Boolean> colorSelection) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.colorPickerColors = colorPickerColors;
        this.colorSelection = colorSelection;
    }

    /**
     * Yields one false flag per default colour, so its size follows getDefaultColors; the loop
     * test calls that method again on each pass.
     */
    public static ArrayList<Boolean> getDefaultClick(Context context) {
        ArrayList<Boolean> isSelected = new ArrayList<>();
        for (int i = 0; i < getDefaultColors(context).size(); i++) {
            isSelected.add(false);
        }
        return isSelected;
    }

    /**
     * Returns a new list on each call; this order is the on-screen swatch order.
     */
    public static List<Integer> getDefaultColors(Context context) {
        List<Integer> colorPickerColors = new ArrayList<>();
        colorPickerColors.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        return colorPickerColors;
    }

    @Override
    public int getItemCount() {
        return colorPickerColors.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cardView.setCardBackgroundColor(colorPickerColors.get(position));


        // A white tint on the layout behind the card marks the selected swatch; colorClear hides
        // it.
        if (colorSelection.get(position)) {
            holder.selectedLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorWhite)));
        } else {
            holder.selectedLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorClear)));

        }


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the colour int, not the position.
                if (onColorPickerClickListener != null) {
                    onColorPickerClickListener.onColorPickerClickListener(colorPickerColors.get(position));
                }

                // Keeps a single selection: tapping position 3 of ten sets flag 3 true and the
                // other nine false. This holder's tint changes at once, and notifyDataSetChanged
                // then clears the tint from the swatch chosen before.
                for (int i = 0; i < colorSelection.size(); i++) {
                    if (position == i) {
                        colorSelection.set(i, true);
                        holder.selectedLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorWhite)));
                    } else {
                        colorSelection.set(i, false);
                    }
                }

                notifyDataSetChanged();

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater made in the constructor; not attached, because RecyclerView adds the
        // row itself.
        View view = inflater.inflate(R.layout.color_picker_item_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public RelativeLayout selectedLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up directly by id; selectedLayout is the view whose background tint marks the
            // choice.
            cardView = itemView.findViewById(R.id.color_picker_view);
            selectedLayout = itemView.findViewById(R.id.cv_selected);
        }

    }

    /**
     * Called on each tap with the colour int taken from colorPickerColors.
     */
    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }


    /**
     * Passing null stops the reports; taps still change the selection.
     */
    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener;
    }
}
