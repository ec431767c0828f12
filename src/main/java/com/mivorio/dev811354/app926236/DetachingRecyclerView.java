/*
 * A RecyclerView that swaps its adapter for null whenever it leaves the window, passing true so
 * its current item views are removed and recycled.
 */
package com.mivorio.dev811354.app926236;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The adapter is not restored on reattach, so the owner must set it again.
        swapAdapter(null, true);
    }
}
