/*
 * Keeps the action bar and asks for a content ad; everything else comes from DashboardActivity.
 */
package com.mivorio.dev811354.app926236;

/**
 * The launcher screen.
 */
public class Dashboard extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }
}
