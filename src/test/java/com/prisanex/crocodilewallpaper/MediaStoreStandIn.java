/*
 * Stands in for the media store on a test host that has none, so code writing through MediaStore
 * can run against real files. Each insert makes a file path named by the display name plus ".jpg",
 * placed under the relative path in external storage, and returns a URI whose id is that file's
 * index in a list. Later openFile and query calls find the file through that id, so they only work
 * after the insert that issued it.
 */
package com.prisanex.crocodilewallpaper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-side stand-in for the device's media store (the host has none): an inserted image is a
 * file under its relative path in external storage, named by its display name plus ".jpg".
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * Index in this list is the row id that insert hands out, so entries are never removed or
     * reordered.
     */
    final List<File> files = new ArrayList<>();

    /**
     * Turns the URI's trailing id back into a list index; an id never issued here throws
     * IndexOutOfBoundsException.
     */
    File file(Uri uri) {
        return files.get((int) ContentUris.parseId(uri));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Creates the folder so a later openFile in write mode can create the file itself.
        dir.mkdirs();
        files.add(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg"));
        // The id is the new last index, so the first insert yields id 0, the second id 1, and so
        // on.
        return ContentUris.withAppendedId(uri, files.size() - 1);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Answers any query with one row holding only the DATA column, whatever projection,
        // selection or sort is passed.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        cursor.addRow(new Object[] {file(uri).getAbsolutePath()});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes nothing and reports zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
