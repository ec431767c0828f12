/*
 * Passes the adapter position of a tapped grid entry back to the screen that owns the list.
 */
package com.mivorio.dev811354.app926236;

public interface ItemClickListener {
    void onItemClick(int itemPosition);
}
