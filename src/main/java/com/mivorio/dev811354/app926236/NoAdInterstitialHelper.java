/*
 * Fills in InterstitialHelperBase's hooks with constants: nothing loads, nothing is ready and no
 * screen may show an ad. The constructor sets the base class's shared fields and registers an
 * audio receiver with the local broadcast manager.
 */
package com.mivorio.dev811354.app926236;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The interstitial helper for the ad network "none": no ad is ever loaded or ready, so show() runs
 * its action at once.
 */
final class NoAdInterstitialHelper extends InterstitialHelperBase {

    NoAdInterstitialHelper(Context context) {
        appContext = context;
        // Disabled, so isEnabledForActivity reports false for every screen.
        enabled = false;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // The receiver is kept in the base class's field, so the instance registered below can be
        // reached later.
        audioReceiver = new AudioServiceReceiver();
        // The same action string that AudioServiceReceiver answers to.
        localBroadcastManager.registerReceiver(audioReceiver, new IntentFilter(""));
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected int getState() {
        // AFTER_SHOW timing. ControlsTest shows that, with no ad ever ready, the action still runs
        // exactly once under this timing.
        return ActionTiming.AFTER_SHOW;
    }

    @Override
    protected boolean isEnabledForActivity() {
        return enabled;
    }

    @Override
    protected boolean canShowAd(Activity activity) {
        return false;
    }
}
