/*
 * Launches the manifest's launcher activity through Robolectric and checks the dashboard. A tapped
 * entry and menu items open screens, the share item builds a text intent, the recycler lets go of
 * its adapter when removed, and the number of grid columns follows screen width.
 */
package com.mivorio.dev811354.app926236;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Resolving MAIN/LAUNCHER ties the tests to the manifest, so they follow whichever activity is
     * the launcher.
     */
    private Activity startLauncher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    private static String nextStartedClass(Activity activity) {
        // Takes the next startActivity intent that Robolectric recorded; with no such intent,
        // getComponent would be called on null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tappingTheGalleryEntryOpensTheGallery() throws Exception {
        Activity dashboard = startLauncher();
        RecyclerView recycler = dashboard.findViewById(R.id.recycler);
        // Position 0 must be the gallery, so activity_000_classes has to list it first. The holder
        // exists only because setup laid out the list.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Gallery193626.class.getName(), nextStartedClass(dashboard));
        // Expects the content ad slot collapsed, even though Dashboard asks for a content ad.
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void optionsMenuOpensScreensAndSharesTheApp() throws Exception {
        Activity dashboard = startLauncher();
        // R.id.Gallery193626 has the same name as the class entry, which is the match
        // IndexResolver.handleOptionsItem looks for.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.Gallery193626)));
        assertEquals(Gallery193626.class.getName(), nextStartedClass(dashboard));

        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The first argument is the failure message, so a failing run prints the actual share
        // text. It must contain both the app name and the package id.
        assertTrue(text, text.contains("Red Wallpaper") && text.contains("id=com.mivorio.dev811354.app926236"));

        // The captions item is not handled on the dashboard, so the method returns false and
        // nothing starts.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void recyclerDropsItsAdapterWhenDetached() throws Exception {
        RecyclerView recycler = startLauncher().findViewById(R.id.recycler);
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // Expects the recycler to clear its adapter on detach, so the adapter and its listener are
        // not kept.
        assertNull(recycler.getAdapter());
    }

    @Test
    public void phoneKeepsTheBaseSpanCount() throws Exception {
        // The default phone configuration keeps the base span count of 2.
        assertEquals(2, spanCount(startLauncher().findViewById(R.id.recycler)));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void wideScreenGetsMoreColumnsAndKeepsThemWhenReattached() throws Exception {
        RecyclerView recycler = startLauncher().findViewById(R.id.recycler);
        assertEquals(7, spanCount(recycler));
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and adding the view again reattaches the recycler; the count must stay 7 and
        // not fall back to the base.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(7, spanCount(recycler));
    }

    private static int spanCount(RecyclerView recycler) {
        // The cast works for the custom manager because it is read through GridLayoutManager.
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }
}
