/*
 * Grid adapter that shows one image per address in the data set, loaded through GlideImgManager
 * into a plain ImageView.
 */
package com.project.renrenlexiang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseListAdapter;
import com.project.renrenlexiang.views.glide.GlideImgManager;

import java.util.List;

/**
 * 发布任务的图片网格: 每格一张图片(地址)
 */
public class IssueTaskGridAdapter extends BaseListAdapter<String> {

    public IssueTaskGridAdapter(List<String> dataSets) {
        super(dataSets);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are assumed to be ImageViews created here, since this adapter creates no
        // other view type.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            // Set only on first creation; a recycled view keeps it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        GlideImgManager.glideLoader(parent.getContext(), mDataSets.get(position), R.mipmap.loading_failed,
                R.mipmap.loading_failed, imageView, GlideImgManager.TYPE_NORMAL);
        return imageView;
    }
}
