/*
 * A ViewPager that also carries a field for the page view currently in use.
 */
package com.mivorio.dev811354.app926236;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /**
     * The page view in use; cleared when another page is selected.
     */
    View currentView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * The attribute constructor, needed when the pager is inflated from XML.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
