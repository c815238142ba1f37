/*
 * Moves images between memory, content uris and files the app can write and upload.
 */
package com.garnolin.lexunuser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files on the device: a bitmap saved as a PNG in the app's files, and a picked picture
 * (a path or a content:// uri, as the picker gives it) as a file that can be uploaded.
 */
public class SaveImageToLocal {

    /**
     * Writes the bitmap as PNG under the app's image folder and returns that folder's path with a
     * trailing separator; the caller appends the file name.
     */
    public static String saveBitmap(String fileName, Bitmap bitmap, Context context) {
        File dir = new File(context.getFilesDir(), "images");
        // Creates the folder if it is missing; an existing folder is kept.
        dir.mkdirs();
        // A file of the same name is overwritten.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write failures become an unchecked exception, so callers are not made to catch
            // IOException.
            throw new IllegalStateException("cannot save " + fileName, e);
        }
        return dir.getPath() + File.separator;
    }

    /**
     * The file of a picked picture. A content:// uri is copied into the app's cache under its last
     * path segment, since it has no file of its own to read.
     */
    public static File uri2File(Context context, String path) {
        if (path.startsWith("file://")) {
            return new File(Uri.parse(path).getPath());
        }
        if (!path.startsWith("content://")) {
            return new File(path);
        }
        Uri uri = Uri.parse(path);
        // Named by the uri's last segment, so two uris ending alike overwrite one cache file.
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until the stream reports its end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
        return file;
    }
}
