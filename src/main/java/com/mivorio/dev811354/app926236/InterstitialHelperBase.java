/*
 * Base for interstitial ad helpers that hold one pending action and run it at the moment the
 * subclass's getState picks: before the ad, after it, on activity start, or on start or stop.
 * Subclasses supply loading, readiness and the timing state, while the activity lifecycle hooks
 * run the held action at the chosen moment. Each run refreshes banner ads through AdBannerHelper.
 * Static fields share one app context and audio hand-off state across all helpers.
 */
package com.mivorio.dev811354.app926236;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

    private Runnable pendingAction;
    
    static Context appContext;
    boolean enabled = true;
    
    protected abstract boolean isLoaded();
    
    protected abstract void loadAd();
    
    /**
     * A BEFORE_SHOW state runs the action at once; an ad that isn't ready or an AFTER_SHOW state
     * runs it after the readiness check; otherwise it waits for onActivityStarted or
     * onActivityStopped. Since runPendingAction clears the action, it never runs twice even when
     * both branches match. Returns whether the ad was ready.
     */
    public final boolean show(Runnable action) {
        pendingAction = action;
        
        int state = getState(); 
        if (state == ActionTiming.BEFORE_SHOW) {
            runPendingAction();
            AdBannerHelper.update();
        }

        boolean ready = isReady();

        if (!ready || (getState() == ActionTiming.AFTER_SHOW)) {
            runPendingAction();
            AdBannerHelper.update();
        }
        
        return ready;
    }

    /**
     * Clearing after the run makes each action run at most once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
        
    }
    
    protected abstract boolean isReady();

    public String getDeveloperNote() {
		return "developer_forgot_about_this_one";
	}
    
    protected final void onActivityStarted() {
        // Both ON_START and ON_START_OR_STOP release the action on start.
        if ((getState() == ActionTiming.ON_START) || (getState() == ActionTiming.ON_START_OR_STOP)) {
            runPendingAction();
        }
        
        AdBannerHelper.update();
    }
    
    protected final void onActivityStopped() {
        int state = getState(); 
        // Only ON_START_OR_STOP releases the action on stop.
        if (state == ActionTiming.ON_START_OR_STOP) {
            runPendingAction();
        }
        AdBannerHelper.update();
    }

    protected void onActivityResumed(Activity activity) {
    }

    protected void onActivityPaused(Activity activity) {
    }    
    
    protected void onActivityDestroyed() {
    }    
    
    protected abstract int getState();

    protected abstract boolean isEnabledForActivity();
    
    protected abstract boolean canShowAd(Activity activity);    

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                
                String pstate = "";
                
                String action = intent.getAction();
                if ("".equals(action)) {
                    pstate = intent.getStringExtra("");

                    // On Paused while audioPending is set, the intent's parcelable extra becomes
                    // pendingAudioItem and the flag is cleared; every listed state then returns.
                    AudioService.AudioPlayerState state = AudioService.AudioPlayerState.valueOf(pstate);

                    switch (state) {
                        case Paused: {
                            if (InterstitialHelperBase.audioPending) {
                                InterstitialHelperBase.pendingAudioItem = intent.getParcelableExtra("");
                                InterstitialHelperBase.audioPending = false;
                            }
                        }
                        case Playing:
                        case Preparing:
                        case Stopped: {
                            return;
                        }
                    }
                }
            }
        }
    }
    
    static AudioServiceReceiver audioReceiver;
    static LocalBroadcastManager localBroadcastManager;
    static AudioItem pendingAudioItem;
    static boolean audioPending;
}
