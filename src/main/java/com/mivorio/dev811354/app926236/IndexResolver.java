/*
 * Both methods read activity_000_classes and build full class names by putting the package name in
 * front. Every entry must therefore be a simple class name in the app package.
 */
package com.mivorio.dev811354.app926236;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Maps screens to their place in activity_000_classes, whose names are relative to the package.
 */
final class IndexResolver {

    private IndexResolver() {
    }

    /**
     * The activity's index in activity_000_classes, or -1.
     */
    static int getIndex(Activity activity) {
        String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
        for (int i = 0; i < classNames.length; i++) {
            // For example, entry Gallery193626 in package com.mivorio.dev811354.app926236 matches
            // class com.mivorio.dev811354.app926236.Gallery193626. The first match wins.
            if (activity.getClass().getName().equals(activity.getPackageName() + "." + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the screen whose menu item id is named after its class; false for any other item.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
        for (String className : classNames) {
            // getIdentifier returns 0 when no id resource has the class name; the next check skips
            // 0, so it never matches an item.
            int itemId = activity.getResources().getIdentifier(className, "id", activity.getPackageName());
            if (itemId != 0 && itemId == item.getItemId()) {
                // Goes through ActivityNavigator, so the interstitial helper decides when the
                // screen starts. Returning true tells the menu the item was handled.
                ActivityNavigator.start(activity, new Intent().setClassName(activity, activity.getPackageName() + "." + className));
                return true;
            }
        }
        return false;
    }
}
