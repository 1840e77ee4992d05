/*
 * Grid adapter that draws each font file in mThumbIds as an "Aa" sample; an item is the file name
 * and its id is the position.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Locale;

/**
 * The font grid: one sample per font file in the assets "font/" folder named in mThumbIds.
 */
public class ChangeFontAdapter extends BaseAdapter {
    private final Context mContext;
    public String[] mThumbIds = {"DejaVuSerif.ttf", "DejaVuSerif-Bold.ttf", "DejaVuSansMono.ttf", "DejaVuSansMono-Bold.ttf"};

    public ChangeFontAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mThumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        return mThumbIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and every property is set again below, so no style from
        // an earlier position carries over.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setText("Aa");
        textView.setTextSize(22);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(8, 8, 8, 8);
        // The typeface is loaded from assets on every bind. A name in mThumbIds with no file under
        // font/ makes createFromAsset throw. Locale.US keeps the built path independent of the
        // device locale.
        textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), String.format(Locale.US, "font/%s", mThumbIds[position])));
        return textView;
    }
}
