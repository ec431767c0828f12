package com.mivorio.dev811354.app926236;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Height and width can be auto-calculated with this control by maintaining the image's aspect ratio.
 * One dimension can be set based on the other, or the image can be scaled to fit the available space.
 */
public class AspectRatioImageView extends ImageView {
    /**
     * If true, will calculate the height based on the image's width.
     */
    private final boolean heightFromWidth;
    /**
     * If true, will calculate the width based on the image's height.
     */
    private final boolean widthFromHeight;
    /**
     * Id of an ancestor whose size caps this view. -1 (the default) means no cap.
     */
    private final int parentViewId;
    /**
     * A multiplier applied to the ancestor's width to set this view's maximum width.
     */
    private final double widthRatio;
    /**
     * A multiplier applied to the parent's height to set this view's maximum height.
     */
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // Bit 1 sets heightFromWidth and bit 2 sets widthFromHeight. A value of 3 sets both, which
        // scales the image to fit both dimensions.
        int flags = a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0);
        heightFromWidth = (flags & 1) == 1;
        widthFromHeight = (flags & 2) == 2;
        parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_parentViewId, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();

        double availableWidth = widthSize - paddingWidth;
        double availableHeight = heightSize - paddingHeight;
        // The ancestor is searched only when a ratio differs from 1. With both ratios at 1, no cap
        // applies even if an id is set.
        if (parentViewId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // If the parent view is set, then check to see if this view should be smaller than it's parents.
            // If these values are greater than 0, they fall within the size of the parent's bounds.
            // If the availableWidth and availableHeight are set to something larger than the parent bounds,
            // then this view will end up much larger than it should.
            View v = (View)getParent();
            // Walks up to the first ancestor with the matching id. If none matches, the available
            // sizes stay as measured.
            while (v != null) {
                if (v.getId() == parentViewId) {
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    if (params != null) {
                        double maxWidth, maxHeight;
                        // A positive value is a fixed pixel size. MATCH_PARENT and WRAP_CONTENT
                        // are negative, so the measured size is used instead, which may be 0
                        // before the ancestor is measured.
                        if (params.width > 0) {
                            maxWidth = params.width * widthRatio - paddingWidth;
                        }
                        else { // if this is not a fixed size (match_parent or wrap_content) then use the current measured size.
                            maxWidth = v.getMeasuredWidth() * widthRatio - paddingWidth;
                        }

                        if (params.height > 0) {
                            maxHeight = params.height * heightRatio - paddingHeight;
                        }
                        else {  // if this is not a fixed size (match_parent or wrap_content) then use the current measured size.
                            maxHeight = v.getMeasuredHeight() * heightRatio - paddingHeight;
                        }

                        // The cap only ever shrinks the available size and a non-positive cap is
                        // ignored. Example: an ancestor 1000 px wide, widthRatio 0.5 and padding
                        // 20 give maxWidth 480.
                        if (maxWidth > 0 && availableWidth > maxWidth) {
                            availableWidth = maxWidth;
                        }
                        if (maxHeight > 0 && availableHeight > maxHeight) {
                            availableHeight = maxHeight;
                        }
                    }
                    break;
                }
                v = (View)v.getParent();
            }
        }

        final Drawable d = getDrawable();
        if (d != null) {
            if (heightFromWidth && widthFromHeight) {
                // Here we set the drawable size to it's intrinsic size and then scale it back to fit into the available parent bounds.
                final double intrinsicWidth = d.getIntrinsicWidth();
                final double intrinsicHeight = d.getIntrinsicHeight();
                // Drawables without an intrinsic size report a non-positive value, so the default
                // measure is used instead.
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    double widthRatio = Math.abs(availableWidth / intrinsicWidth);
                    double heightRatio = Math.abs(availableHeight / intrinsicHeight);
                    // An unspecified side (as in a scrolling parent) sets no bound, so the other
                    // side's scale is used; with neither bound the intrinsic size is kept.
                    if (widthMode == MeasureSpec.UNSPECIFIED) {
                        widthRatio = heightMode == MeasureSpec.UNSPECIFIED ? 1 : heightRatio;
                    }
                    if (heightMode == MeasureSpec.UNSPECIFIED) {
                        heightRatio = widthRatio;
                    }
                    // The smaller scale keeps both sides inside the bounds. Example: 400x300
                    // available and a 200x100 image give scales 2 and 3, so the result is 400x200.
                    final double actualScale = Math.min(widthRatio, heightRatio);
                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    final double calcWidth = intrinsicWidth * actualScale + 0.5;
                    final double calcHeight = intrinsicHeight * actualScale + 0.5;
                    // Padding is added back because the calculated sizes exclude it.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) calcWidth + paddingWidth, MeasureSpec.EXACTLY),
                                    MeasureSpec.makeMeasureSpec((int) calcHeight + paddingHeight, MeasureSpec.EXACTLY));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (heightFromWidth) {
                final double intrinsicWidth = d.getIntrinsicWidth();
                if (intrinsicWidth > 0) {
                    final double intrinsicHeight = d.getIntrinsicHeight();
                    // Only the height is forced EXACTLY and the width spec passes through.
                    // Example: 300 px available and a 200x100 image give 150.5, which becomes 150.
                    final double calcHeight = (availableWidth * intrinsicHeight / intrinsicWidth + 0.5);
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) calcHeight + paddingHeight, MeasureSpec.EXACTLY));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (widthFromHeight) {
                final double intrinsicHeight = d.getIntrinsicHeight();
                if (intrinsicHeight > 0) {
                    final double intrinsicWidth = d.getIntrinsicWidth();
                    // Mirror of the height-from-width case: only the width is forced EXACTLY.
                    final double calcWidth = (availableHeight * intrinsicWidth / intrinsicHeight + 0.5);
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) calcWidth + paddingWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
