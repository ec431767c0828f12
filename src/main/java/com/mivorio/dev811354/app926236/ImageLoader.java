/*
 * A process-wide singleton first looks up an asset path in an LRU cache of decoded drawables. On a
 * miss it asks Glide for a bitmap, wraps it, caches it and passes it to the caller's
 * ImageLoadTask. Callers must use the returned drawable when there is one and also accept a later
 * callback, as PhotoViewerFragment does.
 */
package com.mivorio.dev811354.app926236;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads asset photos through Glide and keeps the decoded drawables in a memory cache.
 */
public final class ImageLoader {
    /**
     * Created lazily in getInstance under the class lock, then kept for the life of the process.
     */
    private static ImageLoader instance;

    private final Context context;
    /**
     * The budget is an eighth of the VM's maximum heap, counted in bytes because sizeOf returns
     * bitmap bytes. For example, a 256 MiB heap gives 32 MiB. That holds sixteen 1024x512
     * ARGB_8888 bitmaps of 2 MiB each.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the singleton does not hold on to the first
            // activity that asked for it.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset path at once. Otherwise returns null and loads it
     * in the background, then hands it to the task on the main thread.
     */
    public BitmapDrawable loadDrawable(final String path, final ImageLoadTask task) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        // The asset URI lets Glide read from the APK's assets folder. Every cache miss starts its
        // own request.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Cached before the task runs, so later callers get this same drawable straight
                // from the cache.
                cache.put(path, drawable);
                task.onLoaded(drawable);
            }
        });
        // Null means a load has started; the drawable will arrive only through the task.
        return null;
    }
}
