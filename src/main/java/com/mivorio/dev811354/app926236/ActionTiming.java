/*
 * The four int codes an interstitial helper's getState() returns to choose when its pending action
 * runs.
 */
package com.mivorio.dev811354.app926236;

/**
 * When InterstitialHelperBase runs its pending action, relative to the interstitial.
 */
final class ActionTiming {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_START = 2;
    static final int ON_START_OR_STOP = 3;

    private ActionTiming() {
    }
}
