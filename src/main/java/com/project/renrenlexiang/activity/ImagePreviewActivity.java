/*
 * Full-screen image viewer. It reads an ImagePreviewBean from the launching intent and pages
 * through its arry of images in a ViewPager, starting at index. A "current/total" label is kept in
 * sync with the page, and any tap on an image closes the screen.
 */
package com.project.renrenlexiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.bean.ImagePreviewBean;
import com.project.renrenlexiang.views.glide.GlideImgManager;

/**
 * 图片预览: 左右滑动查看ImagePreviewBean中的图片, 从index开始, 点击关闭
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_IMAGEPREVIEW_BEAN = "key_imagepreview_bean";
    private ImagePreviewBean mBean;
    private TextView mIndicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // The bean must be in the intent under KEY_IMAGEPREVIEW_BEAN; every later step reads
        // mBean.
        mBean = (ImagePreviewBean) getIntent().getSerializableExtra(KEY_IMAGEPREVIEW_BEAN);
        mIndicator = findViewById(R.id.activity_image_preview_indicator);
        ViewPager pager = findViewById(R.id.activity_image_preview_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // For index 0 the pager is already on that page and reports no selection, so the label is
        // also set directly below.
        pager.setCurrentItem(mBean.index);
        showIndicator(mBean.index);
    }

    private void showIndicator(int position) {
        // Shows a 1-based position, e.g. position 2 of 5 images gives "3/5".
        mIndicator.setText((position + 1) + "/" + mBean.arry.size());
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mBean.arry.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // Every page routes taps to onClick, which finishes the activity.
            imageView.setOnClickListener(ImagePreviewActivity.this);
            // Loads the image at this position, passing the same drawable in both resource slots.
            GlideImgManager.glideLoader(ImagePreviewActivity.this, mBean.arry.get(position), R.mipmap.loading_failed,
                    R.mipmap.loading_failed, imageView, GlideImgManager.TYPE_NORMAL);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it from its kept range.
            container.removeView((View) object);
        }
    }
}
