/*
 * Runs before any activity. It stores the application context and builds the single interstitial
 * helper that screens and navigation share.
 */
package com.mivorio.dev811354.app926236;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {

    private static Context appContext;
    /**
     * Every screen change goes through it (ActivityNavigator) and every activity start and stop
     * reaches it (MivorioActivity).
     */
    static InterstitialHelperBase interstitialHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Always the no-ad helper, so show() runs actions without waiting for an ad.
        interstitialHelper = new NoAdInterstitialHelper(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
