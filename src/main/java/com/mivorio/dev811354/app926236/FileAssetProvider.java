package com.mivorio.dev811354.app926236;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * {@link android.content.ContentProvider} that returns file descriptors that are within the installed package
 * (to the assets directory).
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate; every lookup goes through it.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0; // No op
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as image/jpeg, whatever the asset is.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null; // No op
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The leading slash is dropped to form the asset path. For example, /img/a.jpg becomes
        // img/a.jpg.
        String assetPath = uri.getPath().substring(1);
        // Stays 0 if the asset cannot be opened as a descriptor or has length 0. In that case the
        // size column is left out.
        long filesize = 0;
        if (assetPath != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    filesize = afd.getLength();
                    try {
                        afd.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
            catch (IOException e) {
            }
        }
        // Column sets differ by the size column, so the row below must match the chosen layout.
        String [] columns = (filesize == 0) ?
                new String [] { OpenableColumns.DISPLAY_NAME, "mime_type", MediaStore.MediaColumns.DATA } :
                new String [] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", MediaStore.MediaColumns.DATA };

        final MatrixCursor cursor = new MatrixCursor(columns);
        if (filesize == 0) {
            // The display name and the DATA column both hold the last path segment.
            cursor.addRow(new Object [] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        }
        else {
            cursor.addRow(new Object [] { uri.getLastPathSegment(), filesize, "image/jpeg", uri.getLastPathSegment() });
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0; // No op
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Returns null, so callers must open files through openAssetFile or openTypedAssetFile.
        return null; // Not supported
    }

    /* The below are the only calls that should be used for opening the file. */

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);                                                  // Trim off the leading slash because assets directories don't start at root
        if (assetPath == null) throw new FileNotFoundException(buildOpenErrorMessage(uri));              // Invalid URI
        try {
            // The caller owns the returned descriptor and must close it.
            return assetManager.openFd(assetPath);                                                      // Return the file descriptor
        }
        catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));                               // If the asset does not exist, throw an exception.
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);                                                  // Trim off the leading slash because assets directories don't start at root
        if (assetPath == null) throw new FileNotFoundException(buildOpenErrorMessage(uri));              // Invalid URI
        try {
            return assetManager.openFd(assetPath);                                                      // Return the file descriptor
        }
        catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));                               // If the asset does not exist, throw an exception.
        }
    }

    private static String buildOpenErrorMessage(Uri uri) {
        final Context ctx = MivorioApplication.getAppContext();
        // The message embeds the URI through a string resource.
        return ctx.getString(R.string.unable_to_open_file, uri);
    }
}
