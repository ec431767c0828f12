/*
 * Helpers shared by the Robolectric tests: one runs the main looper while waiting for background
 * work, the other builds a view's context menu without a long press.
 */
package com.mivorio.dev811354.app926236;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.function.BooleanSupplier;

final class TestUtil {
    private TestUtil() {
    }

    /** Runs the main looper until the condition holds; Glide decodes on its own threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // It gives up after 1500 rounds of 10 ms, about 15 seconds, and does not fail, so callers
        // must check the condition again themselves.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The context menu a long press on the view would build, and its item of the given group. */
    static MenuItem contextItem(View view, int groupId) {
        ContextMenu menu = new ContextMenuBuilder(view.getContext());
        // createContextMenu fills the menu through the view's own context-menu listener, just as a
        // long press would.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        // null means no item has that group; callers that use the result without a check get a
        // NullPointerException.
        return null;
    }
}
