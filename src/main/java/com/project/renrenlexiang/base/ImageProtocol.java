/*
 * Loads an avatar address into an ImageView as a circle, using the default user image as both
 * placeholder and error fallback.
 */
package com.project.renrenlexiang.base;

import android.widget.ImageView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.views.glide.GlideImgManager;

/**
 * 加载网络图片(头像), 圆形显示
 */
public class ImageProtocol {

    public static void loadImage(String url, ImageView imageView) {
        GlideImgManager.glideLoader(imageView.getContext(), url, R.mipmap.mine_user_deaulf,
                R.mipmap.mine_user_deaulf, imageView, GlideImgManager.TYPE_CIRCLE);
    }
}
