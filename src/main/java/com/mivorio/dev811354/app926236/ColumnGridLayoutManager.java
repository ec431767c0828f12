package com.mivorio.dev811354.app926236;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A GridLayoutManager that automatically sets the column (span) count based on the width of the RecyclerView.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak so this manager does not keep the RecyclerView alive. Cleared on detach, which makes
     * calculateSpanCount return its input unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Mirrors the last value passed to setSpanCount. Used as the base for recalculation.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // The result bypasses setSpanCount, so the next recalculation starts again from the
        // configured count.
        super.setSpanCount(calculateSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Resolves the number of columns.
     *
     * @param spanCount The span count set for the layout manager.
     * @return The span count to use.
     */
    protected final int calculateSpanCount(int spanCount) {
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return spanCount;
        }

        // Width is 0 before the first layout, so recalculation is deferred to a one-shot layout
        // listener.
        if (recyclerView.getWidth() == 0) {
            // If the view hasn't been drawn yet, then wait for layout.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            return spanCount;
        }

        Context ctx = recyclerView.getContext();
        if (ScreenUtils.useAdaptiveColumns(ctx)) {
            final int screenWidth = recyclerView.getWidth();
            // spanCount must be positive here. Example: reference 1200 and span 3 give a target of
            // 400. A width of 1700 tries 3 (566, diff 166), 4 (425, diff 25), then 5 (340, diff
            // 60), so it stops and keeps 4.
            final int targetWidth = ScreenUtils.getReferenceWidth(ctx) / spanCount;
            int newSpanCount = spanCount;
            final int maxNumColumns = 9;
            int spanAdjust = 0;
            int diff = Integer.MAX_VALUE;
            int prevDiff = Integer.MAX_VALUE;
            // Only counts from spanCount to spanCount + 8 are tried, so the result never drops
            // below spanCount. Equal diffs continue without changing the choice.
            while (spanAdjust < maxNumColumns) {
                int numColumns = spanCount + spanAdjust;
                int actualColumnWidth = (screenWidth / numColumns);
                diff = Math.abs(actualColumnWidth - targetWidth);
                if (diff < prevDiff) {
                    // Going in the right direction
                    newSpanCount = numColumns;
                    prevDiff = diff;
                }
                else if (diff > prevDiff) {
                    // If the difference is no longer shrinking, we're done and current spanCount is the best.
                    break;
                }
                spanAdjust++;
            }

            return newSpanCount;
        }
        else {
            return spanCount;
        }
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Remove the listener.
            // Below API 16 only removeGlobalOnLayoutListener exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The listener is already removed, so this runs once per registration.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
