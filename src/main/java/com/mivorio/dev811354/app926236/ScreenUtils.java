/*
 * Reads the resource values that decide whether grid columns adapt to screen width, and the width
 * they scale from.
 */
package com.mivorio.dev811354.app926236;

import android.content.Context;

final class ScreenUtils {

    private ScreenUtils() {
    }

    static boolean useAdaptiveColumns(Context context) {
        // A resource bool, so resource qualifiers can turn it on or off per configuration.
        return context.getResources().getBoolean(R.bool.use_adaptive_columns);
    }

    /**
     * The width in pixels that the base span count was designed for.
     */
    static int getReferenceWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
