/*
 * Protects against late loads: a view whose tag now holds a different path keeps the image it has.
 */
package com.mivorio.dev811354.app926236;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Delivers a loaded drawable to its view, unless the view has since been given another path.
 */
public class ImageLoadTask {
    /**
     * Weak, so a pending load does not keep the view of a dismissed page alive.
     */
    private final WeakReference<ImageView> viewRef;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.viewRef = new WeakReference<>(view);
        this.path = path;
    }

    void onLoaded(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // Compares against the tag the caller set before loading. path must not be null, or equals
        // throws.
        if (view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
