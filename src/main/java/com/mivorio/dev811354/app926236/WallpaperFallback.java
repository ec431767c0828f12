/*
 * Static helpers that check for and open the system wallpaper picker through ACTION_SET_WALLPAPER.
 */
package com.mivorio.dev811354.app926236;

import android.app.Activity;
import android.content.Intent;

/**
 * What to use when no app takes the "set as" chooser: the system wallpaper picker.
 */
final class WallpaperFallback {

    private WallpaperFallback() {
    }

    /**
     * Whether releases that could set the wallpaper directly go through the chooser instead.
     */
    static boolean useChooser() {
        return false;
    }

    static boolean hasFallbackDialog() {
        // True only when some installed activity resolves that action through the application's
        // package manager.
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    static void showFallbackDialog(Activity activity) {
        // Check hasFallbackDialog first, because startActivity throws ActivityNotFoundException
        // when nothing handles the intent.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
