/*
 * Loads a URL into an ImageView through Glide with a placeholder and an error image, optionally
 * cropped to a circle.
 */
package com.project.renrenlexiang.views.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide加载图片
 */
public class GlideImgManager {
    /** 图片形状: 原样 */
    public static final int TYPE_NORMAL = 0;
    /** 图片形状: 圆形 */
    public static final int TYPE_CIRCLE = 1;

    public static void glideLoader(Context context, String url, int placeholder, int error, ImageView imageView,
                                   int type) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        // Any type other than TYPE_CIRCLE, including unknown values, loads the image uncropped.
        if (type == TYPE_CIRCLE) {
            options = options.transform(new CircleCrop());
        }
        // The placeholder shows while loading; the error image replaces it on failure.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
