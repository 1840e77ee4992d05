/*
 * Callback reporting that an item moved between two positions, returning a boolean.
 */
package com.briravik.camscannerdocscanner.custom;

public interface ItemTouchHelperAdapter {

        boolean onItemMove(int fromPosition, int toPosition);

            }
