/*
 * No state is kept: the scheme alone picks the route, and a missing cursor, an empty result or a
 * null column all end in null.
 */
package com.brarovio.photo.puzzle;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns a picked photo's Uri into its file: a file Uri names it directly, a content Uri through
 * the media store's DATA column. Null when neither gives a path.
 */
public class FileUtils {
    public static File getFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Only DATA is asked for, so the path is column 0 of the first row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // query gives null when no provider serves the Uri's authority.
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path == null ? null : new File(path);
    }
}
