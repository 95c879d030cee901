/*
 * STAND-IN for the device's media store (authority "media"), as far as the camera and gallery intents need it:
 * when an app that targets an SDK before 30 starts a capture intent with a file:// EXTRA_OUTPUT, Android asks the
 * media store to scan that file (MediaStore.scanFile); this store indexes nothing, so the intent keeps its file
 * Uri and the camera (the console's pick) writes the file there. Robolectric has no media store of its own.
 */
package com.norsarix.stubs.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

public class MediaStoreStandIn extends ContentProvider {

    /** Puts the stand-in under MediaStore.AUTHORITY for the running Robolectric environment. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** scan_file: an empty answer, no content Uri for the file. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return new Bundle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
