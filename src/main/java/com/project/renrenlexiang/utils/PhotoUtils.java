/*
 * Saves the drawable an ImageView shows as a PNG in the public Pictures folder. It renders the
 * drawable into a fresh bitmap at its intrinsic size, writes the file, then asks the media scanner
 * to index it so gallery apps can see it. Every outcome is reported with a toast.
 */
package com.project.renrenlexiang.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.project.renrenlexiang.bean.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片相关的工具类
 */
public class PhotoUtils {

    /**
     * 把ImageView显示的图片存到相册(Pictures/renrenlexiang), 并通知媒体库扫描
     */
    public static void savePhotoToGallery(ImageView imageView, Context context) {
        Drawable drawable = imageView.getDrawable();
        // Drawables with no intrinsic size, such as plain colors, report -1 and cannot size a
        // bitmap, so they are refused the same way as an image that has not loaded.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            UIUtils.showToast("图片还没有加载好");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        // 画到新的Bitmap上, 画完恢复原来的边界, 界面上的显示不变
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constants.KEY_FILE_DIR);
        // The millisecond timestamp gives saves made at different times different names, so a new
        // save adds a file instead of overwriting one.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            // The result of mkdirs is ignored; a folder that cannot be created shows up as the
            // FileNotFoundException thrown when the stream opens.
            dir.mkdirs();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            UIUtils.showToast("保存失败");
            // Returning here skips the scan broadcast and the success toast; the finally block
            // still closes the stream.
            return;
        } finally {
            IOUtils.close(out);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        UIUtils.showToast("图片已保存到相册");
    }
}
