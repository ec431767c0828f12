/*
 * Subclasses answer the abstract questions. onCreate applies the theme first, and a subclass then
 * calls initializeActivity to set the layout and title. Start and stop events go to the app's
 * interstitial helper so it can time pending actions.
 */
package com.mivorio.dev811354.app926236;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of every screen: its theme, layout, title and ad slot, and the interstitial helper's
 * start and stop hooks.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isAdsEnabled();

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected abstract boolean isDetailsBarVisible();

    protected abstract String getAnalyticsScreenName();

    /**
     * A screen with a details bar gets the unpinned detail style; subclasses may swap it. Public, as
     * android-all declares ContextThemeWrapper.getThemeResId() public.
     */
    public int getThemeResId() {
        return isDetailsBarVisible() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, so every view inflated afterwards uses this theme.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /**
     * onCreate does not call this. A subclass calls it itself after super.onCreate, as
     * MivorioRecyclerActivity does.
     */
    protected void initializeActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
    }

    /**
     * Subclasses that show an ad slot set it up again here.
     */
    public void refreshAds() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called after super, so the helper learns of the start once the screen has actually
        // started.
        MivorioApplication.interstitialHelper.onActivityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onActivityStarted, so the helper sees every start and stop of each screen
        // built on this class.
        MivorioApplication.interstitialHelper.onActivityStopped();
    }

    public static class AdHelper {
        /**
         * The ad network "none" means no ads for that screen.
         */
        public boolean isEnabled(Context context, String network) {
            // Any other value, null included, counts as enabled, because the comparison is made on
            // the literal.
            return !"none".equals(network);
        }
    }
}
