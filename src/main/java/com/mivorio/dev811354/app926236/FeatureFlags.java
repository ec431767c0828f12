/*
 * Static helpers that check whether this user may set a wallpaper and that build the app's share
 * intent.
 */
package com.mivorio.dev811354.app926236;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * True when this device's WallpaperManager does not support wallpapers or does not let this
     * user set one.
     */
    static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        // The SDK test runs first, so the manager's checks are never called before Android N.
        // Devices older than N are always reported as not disabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }

    /**
     * Shares the app: its name and its store link.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the app name, a space, then the store URL ending in this package id.
        // DashboardTest checks both the name and the id part.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return intent;
    }
}
