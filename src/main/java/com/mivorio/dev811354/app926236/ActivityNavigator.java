/*
 * Sends every screen change through the app-wide interstitial helper, which calls startActivity
 * from the action it is handed.
 */
package com.mivorio.dev811354.app926236;

import android.app.Activity;
import android.content.Intent;

final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * Starts the intent through the interstitial helper, which runs it around its ad.
     */
    static void start(final Activity activity, final Intent intent) {
        // Needs MivorioApplication.onCreate to have set interstitialHelper first; until then the
        // field is null and this call throws a NullPointerException.
        MivorioApplication.interstitialHelper.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
