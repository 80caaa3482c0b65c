/*
 * Turns a picked Uri into a local file path in three tries: a file Uri's own path, then the DATA
 * column a content provider may expose, and lastly a copy of the stream in the cache directory.
 */
package com.solnelor.cityshopuser.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtility {

    /**
     * @return the file path of a picked file: the path of a file Uri, the media store's path of a
     * content Uri, or else a copy of its content in the app's cache
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and accepts a null one; a missing row or a null
        // value falls through to the copy.
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (IllegalArgumentException e) {
            // The provider has no file path column; the content is copied below.
        }
        // Named after the Uri's last segment, so a second pick with the same segment overwrites
        // the earlier copy.
        File copy = new File(context.getCacheDir(), "upload_" + uri.getLastPathSegment());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            // Any read or write failure, including a provider that opens no stream, gives null, so
            // callers must handle a missing path.
            return null;
        }
    }
}
