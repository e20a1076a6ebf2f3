/*
 * Turns URIs returned by image pickers into something the app can read. getUri maps a file URI to
 * its media-store content URI when the store knows that path. getFilePathByFileUri goes the other
 * way, from any URI to a local file path. When the media store gives no path, the image's bytes
 * are copied into the app cache so that a path can still be returned.
 */
package com.dravevel.jingguan.weight.loadimg;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图返回的地址转成图片文件的本地路径
 */
public class ImageUtils {

    /**
     * 返回的图片地址；文件地址若在媒体库里，换成它的content地址
     */
    public static Uri getUri(Activity activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // Matches the DATA column against the file's path. The first matching row's _ID
            // becomes the content URI, and with no match the file URI is returned unchanged.
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{uri.getPath()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * 图片的本地路径：文件地址直接取路径，content地址查媒体库；查不到路径时把图片复制到缓存目录
     */
    public static String getFilePathByFileUri(Activity activity, Uri uri) {
        if (uri == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // getColumnIndex returns -1 when the provider has no DATA column, and the path then
            // stays null.
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        if (path == null) {
            // Each copy gets a new timestamped name in the cache directory. If opening or copying
            // fails, the exception is printed and null is returned.
            File copy = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream in = activity.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(copy);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                path = copy.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}
