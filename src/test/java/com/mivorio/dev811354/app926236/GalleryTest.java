/*
 * Drives the Gallery193626 grid activity under Robolectric. It checks that thumbnails load, that a
 * tap starts the viewer with the tapped position, and that the share and wallpaper context-menu
 * items behave. Menu items are taken from each grid entry's own context menu through
 * TestUtil.contextItem, matched by group id. Results are read back from Robolectric shadows of the
 * activity, package manager, wallpaper manager and toasts. setUp builds a fresh, fully set-up
 * activity before every test.
 */
package com.mivorio.dev811354.app926236;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * These are group ids, not item ids; TestUtil.contextItem picks the first menu item whose
     * group matches.
     */
    private static final int WALLPAPER = 1;
    private static final int SHARE = 3;

    private Application app;
    private Gallery193626 gallery;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        gallery = Robolectric.buildActivity(Gallery193626.class).setup().get();
        recycler = gallery.findViewById(R.id.recycler);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out, so
     * a position off the screen would throw NullPointerException here.
     */
    private View entry(int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsEveryThumbnailAndTapOpensTheViewer() throws Exception {
        // The expected count comes from the photo index string array, so every entry in that array
        // needs its own grid cell.
        int photos = app.getResources().getStringArray(R.array.Gallery193626_photo_index_files).length;
        assertEquals(photos, recycler.getAdapter().getItemCount());
        // Thumbnails load off the main thread, so the test waits until every cell has a drawable
        // before it checks them.
        TestUtil.idleUntil(() -> {
            for (int i = 0; i < photos; i++) {
                if (((ImageView) entry(i).findViewById(R.id.thumbnail)).getDrawable() == null) return false;
            }
            return true;
        });
        // idleUntil returns quietly when it runs out of rounds, so this loop is what actually
        // fails, and it names the first empty thumbnail.
        for (int i = 0; i < photos; i++) {
            assertNotNull("thumbnail " + i, ((ImageView) entry(i).findViewById(R.id.thumbnail)).getDrawable());
        }

        entry(1).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery193626_Content.class.getName(), viewer.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a real position 0.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsTheAssetProviderUri() {
        assertTrue(gallery.onContextItemSelected(TestUtil.contextItem(entry(1), SHARE)));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Entry 1 maps to green.jpg, and the shared URI is the asset provider's base followed by
        // the asset path, not a copied file.
        assertEquals(Uri.parse("content://com.mivorio.dev811354.app926236.provider.FileAssetProvider/Gallery193626/gallery_0/green.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperWithoutPermissionAsksForIt() {
        // With no permission granted and no rationale flag set, the item must request the
        // permission directly and show no dialog.
        gallery.onContextItemSelected(TestUtil.contextItem(entry(0), WALLPAPER));
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // Once rationale is wanted, a second selection shows a dialog instead; assertSame proves
        // that no new request was made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        gallery.onContextItemSelected(TestUtil.contextItem(entry(0), WALLPAPER));
        assertSame(request, shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The request goes out only after the positive button is pressed and the looper runs, and
        // it must use request code 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperIsCopiedAndOfferedToSetAsApps() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Red Wallpaper");
        // Selecting the same entry twice must write a second file named wallpaper1.jpg rather than
        // overwrite wallpaper.jpg, so the names are checked in this order.
        for (String name : new String[] { "wallpaper.jpg", "wallpaper1.jpg" }) {
            gallery.onContextItemSelected(TestUtil.contextItem(entry(2), WALLPAPER));
            assertArrayEquals(name, asset("blue.jpg"), java.nio.file.Files.readAllBytes(new File(dir, name).toPath()));
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // The attach intent points at a MediaStore images entry, so the copy must be inserted
            // into MediaStore rather than passed by file path.
            assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        }
    }

    @Test
    public void withoutSetAsAppsTheSystemPickerOrWallpaperManagerSetsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, an intent that no activity resolves is not started, so with no
        // set-as app the wallpaper is set through WallpaperManager.
        shadowOf(app).checkActivities(true);
        gallery.onContextItemSelected(TestUtil.contextItem(entry(0), WALLPAPER));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts must still give exactly one success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // Registering a resolver for ACTION_SET_WALLPAPER makes the system picker available, and
        // that intent is then started instead of setting the wallpaper directly.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        gallery.onContextItemSelected(TestUtil.contextItem(entry(0), WALLPAPER));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open("Gallery193626/gallery_0/" + name)) {
            return in.readAllBytes();
        }
    }
}
