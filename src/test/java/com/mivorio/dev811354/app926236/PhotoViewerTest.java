/*
 * Exercises Gallery193626_Content, the paged photo viewer, which opens at the position given in
 * the index_position extra. Captions toggled from the options menu must stay hidden on other pages
 * and after the activity is recreated. Share must send a FileProvider copy of the photo with a
 * read grant, and the pager's context menu must offer wallpaper and share. The tests read the
 * fields pagerAdapter.fragmentRefs and pager directly, so those fields must stay visible to this
 * package.
 */
package com.mivorio.dev811354.app926236;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * setup() runs create, start and resume, so the pager and its first pages exist before any
     * assertion.
     */
    private static ActivityController<Gallery193626_Content> openAt(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery193626_Content.class).putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery193626_Content.class, intent).setup();
    }

    private static View currentPage(Gallery193626_Content viewer) {
        // This dereferences the stored fragment for the current position, so that page must
        // already have been created and kept in fragmentRefs.
        return viewer.pagerAdapter.fragmentRefs.get(viewer.pager.getCurrentItem()).get().getView();
    }

    @Test
    public void opensAtTheGivenPhotoAndTogglesCaptionsAcrossRecreation() {
        ActivityController<Gallery193626_Content> controller = openAt(2);
        Gallery193626_Content viewer = controller.get();
        assertEquals(2, viewer.pager.getCurrentItem());
        // Index 2 must show "Blue", which matches the grid's order of assets.
        assertEquals("Blue", ((TextView) currentPage(viewer).findViewById(R.id.photo_title)).getText().toString());
        assertEquals(View.VISIBLE, currentPage(viewer).findViewById(R.id.caption_panel).getVisibility());

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, currentPage(viewer).findViewById(R.id.caption_panel).getVisibility());

        // recreate() goes through saving and restoring state, so both the pager position and the
        // hidden-caption setting must survive it.
        viewer = controller.recreate().get();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(View.GONE, currentPage(viewer).findViewById(R.id.caption_panel).getVisibility());
        // Switching without smooth scrolling makes page 1 current at once, which checks that
        // hidden captions also apply to pages made later.
        viewer.pager.setCurrentItem(1, false);
        assertEquals(View.GONE, currentPage(viewer).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        Gallery193626_Content viewer = openAt(1).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // This authority lacks the FileAssetProvider suffix, so the viewer shares a copied file
        // through FileProvider rather than an asset URI.
        assertEquals("com.mivorio.dev811354.app926236.provider", uri.getAuthority());
        // Masking with the flag checks only that the read-grant bit is set, whatever other flags
        // are present.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (InputStream copy = viewer.getContentResolver().openInputStream(uri);
             InputStream photo = viewer.getAssets().open("Gallery193626/gallery_0/green.jpg")) {
            assertArrayEquals(photo.readAllBytes(), copy.readAllBytes());
        }
    }

    @Test
    public void longPressOnThePagerOffersWallpaperAndShare() {
        Gallery193626_Content viewer = openAt(0).get();
        assertNotNull(TestUtil.contextItem(viewer.pager, 3));
        // Share's FileProvider keeps the first test's files dir, so the wallpaper item is taken.
        viewer.onContextItemSelected(TestUtil.contextItem(viewer.pager, 1));
        // No permission was granted here, so choosing wallpaper must request it, using the same
        // request code 2 as the gallery's dialog path.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }
}
