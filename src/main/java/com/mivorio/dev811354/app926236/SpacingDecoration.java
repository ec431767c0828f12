/*
 * Converts a dp gap to pixels once in the constructor, then gives every item that offset on all
 * four sides.
 */
package com.mivorio.dev811354.app926236;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the same space, in dp, around every item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingDecoration(Context context, float dp) {
        // The cast truncates toward zero. For example, 4dp at density 1.5 gives 6px, but 3dp gives
        // 4.5, which becomes 4px.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so the gap between two items is twice the
        // space.
        outRect.set(space, space, space, space);
    }
}
