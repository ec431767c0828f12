/*
 * An abstract base activity for dashboard screens, where subclasses decide whether the action bar
 * is hidden and whether a content ad banner is shown. On creation it either hides the action bar
 * or records where this class sits in the list from getActivityClassNames. It then sets up the
 * optional banner and refreshes banners. The options menu adds a share item, and a selected item
 * goes to share, then IndexResolver, then the base class.
 */
package com.mivorio.dev811354.app926236;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;
    protected abstract boolean shouldHideActionBar();
    protected abstract boolean showContentAd();
    /**
     * Position of this activity in getActivityClassNames, or -1 when it is not yet searched for or
     * not listed; it stays -1 whenever the action bar is hidden.
     */
    int matchedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else if (matchedIndex == -1) {
            // First time setting menu index: find this activity among the listed class names
            String [] classNames = getActivityClassNames();
            String className = getClass().getName();
            String prefix = getPackageName() + ".";
            int foundIndex = -1;
            // Each listed name is matched as package name plus dot plus that name, so an entry X
            // matches only <package>.X; the first match wins.
            for (int i = 0; i < classNames.length; i++) {
                if (className.equals(prefix + classNames[i])) {
                    foundIndex = i;
                    break;
                }
            }
            matchedIndex = foundIndex;
        }

        if (showContentAd()) {
            LinearLayout masterAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdBannerHelper.setupBanner(this, masterAdLayout, AdConfig.Placement.CONTENT);
        }
        // Runs whether or not a banner was set up above.
        AdBannerHelper.update();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        final MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (share != null) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            share.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(FeatureFlags.createShareIntent(this));
            return true;
        }

        // True when IndexResolver handles the item; otherwise the base class decides.
        return IndexResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the image's drawables and drops the reference once the activity is destroyed.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
