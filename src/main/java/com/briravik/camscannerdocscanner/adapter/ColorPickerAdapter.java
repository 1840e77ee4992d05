/*
 * Adds nothing to TextColorPickerAdapter, so any change made there also changes the brush colour
 * row.
 */
package com.briravik.camscannerdocscanner.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The brush colour row: the same colours, item layout and listener as TextColorPickerAdapter.
 */
public class ColorPickerAdapter extends TextColorPickerAdapter {
    public ColorPickerAdapter(@NonNull Context context) {
        super(context);
    }
}
