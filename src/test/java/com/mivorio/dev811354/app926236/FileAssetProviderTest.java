/*
 * Checks that the content provider at the BASE authority serves bundled assets by their asset
 * path, run under Robolectric. A query on a present asset returns its display name, byte size and
 * MIME type, and getType gives the same type. Reading the opened descriptor gives the same bytes
 * as reading the asset directly. A missing asset still yields a cursor, but one without a size
 * column, and opening it throws a FileNotFoundException that names the URI.
 */
package com.mivorio.dev811354.app926236;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Each URI is this base plus the asset path, so everything after the authority is read as a
     * path inside the assets folder.
     */
    private static final String BASE = "content://com.mivorio.dev811354.app926236.provider.FileAssetProvider/";
    private static final String PHOTO = "Gallery193626/gallery_0/red.jpg";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesAnAssetWithItsNameSizeAndType() throws Exception {
        // Reading the asset straight from AssetManager gives the reference bytes that the size and
        // content checks compare against.
        byte[] expected;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            expected = in.readAllBytes();
        }
        Uri uri = Uri.parse(BASE + PHOTO);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r");
             InputStream in = afd.createInputStream()) {
            // readNBytes reads exactly the descriptor's declared length, so a wrong length gives
            // an array that differs from the expected bytes.
            assertArrayEquals(expected, in.readNBytes((int) afd.getLength()));
        }
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(BASE + "Gallery193626/gallery_0/missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The cursor is used without a null check, so the provider must return a cursor for a
            // missing asset; the size column must be absent, not zero.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(uri.toString()));
        }
    }
}
