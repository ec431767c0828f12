/*
 * Keeps a weak reference to the last screen that set up a content slot, so update() can ask that
 * screen alone to refresh without keeping it alive.
 */
package com.mivorio.dev811354.app926236;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Owns the content ad slot of the screen that set it up last. No ad network is linked, so a slot
 * is shown only for a screen whose ads are on, and stays empty.
 */
final class AdBannerHelper {

    /**
     * Weak, so a destroyed screen can still be collected. It starts empty, so calling update()
     * before any setup does nothing.
     */
    private static WeakReference<MivorioActivity> lastActivity = new WeakReference<>(null);

    private AdBannerHelper() {
    }

    static void setupBanner(MivorioActivity activity, LinearLayout layout, AdConfig.Placement placement) {
        lastActivity = new WeakReference<>(activity);
        if (layout != null) {
            // GONE rather than INVISIBLE, so a slot on a screen with ads off takes no room in the
            // layout.
            layout.setVisibility(activity.isAdsEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Asks the screen whose slot was set up last to refresh its ads.
     */
    static void update() {
        MivorioActivity activity = lastActivity.get();
        if (activity != null) {
            activity.refreshAds();
        }
    }
}
