/*
 * Callback that receives the PhotoFilter a user taps in the filter list.
 */
package com.briravik.camscannerdocscanner.filters;

import com.piaap.scaneditor.PhotoFilter;

public interface FilterListener {
  void onFilterSelected(PhotoFilter photoFilter);
}
