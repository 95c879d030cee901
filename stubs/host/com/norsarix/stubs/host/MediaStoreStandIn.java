/*
 * STAND-IN for the device's media store (authority "media"), as far as camera intents need it: when an app that
 * targets an SDK before 30 starts a capture intent with a file:// EXTRA_OUTPUT, Android has the media store scan
 * that file (MediaStore.scanFile) and hands the camera the content Uri it answers. This store gives each scanned
 * file a content://media/external/file/N Uri; writing to that Uri (ContentResolver.openOutputStream) writes the
 * file, so the camera (the console's pick) puts the photo where the app asked. Robolectric has no media store.
 */
package com.norsarix.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;

public class MediaStoreStandIn extends ContentProvider {

    private int scanned = 0;

    /** Puts the stand-in under MediaStore.AUTHORITY for the running Robolectric environment. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** scan_file (arg: the path): a content Uri for the file, in EXTRA_STREAM; writing to that Uri writes the file. */
    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), ++scanned);
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(arg);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            out.putParcelable(Intent.EXTRA_STREAM, uri);
        }
        return out;
    }

    /**
     * Queries give null and inserts store nothing here, unlike the device's media store, which
     * answers with a cursor and adds rows.
     */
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
