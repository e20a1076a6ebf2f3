/*
 * Reads only the image bounds first and returns the original file when the longer side is at most
 * 1280. Otherwise it decodes a subsampled bitmap and writes it as JPEG to the cache directory,
 * falling back to the original file if writing fails.
 */
package com.dravevel.jingguan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravevel.jingguan.base.IApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前的图片：边长超过1280的图片缩小后压成jpg存到缓存目录再上传，其余原样上传
 */
public class UpFileUtils {
    private static final int MAX_SIDE = 1280;

    public static File getFileformpathandsave(String path) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves outWidth and outHeight at -1, so side is -1 and the original
        // file comes back.
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= MAX_SIDE) {
            return file;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize doubles while the halved side stays at 1280 or more. Side 5000 gives 2 and
        // decodes at about 2500; side 2000 gives 1, so that image is only recompressed.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The name is up_ plus the source name, so a later image with the same name overwrites it.
        // The content is JPEG at quality 80 whatever the extension says.
        File saved = new File(IApplication.getContext().getCacheDir(), "up_" + file.getName());
        try {
            FileOutputStream out = new FileOutputStream(saved);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return saved;
        } catch (Exception e) {
            LogUtils.e("UpFileUtils", "图片压缩失败" + e);
            return file;
        }
    }
}
