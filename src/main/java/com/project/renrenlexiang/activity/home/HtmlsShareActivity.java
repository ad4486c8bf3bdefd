/*
 * Shows the share card handed over in the "share" extra and, on its single button, shares it to
 * WeChat Moments. onCreate reads the bean once into mBean and fills the title, text and image from
 * it. onClick reuses the same bean for the share call, so the preview and the shared content
 * always come from the same object.
 */
package com.project.renrenlexiang.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.bean.home.DutyShareInfoBean;
import com.project.renrenlexiang.utils.share.wxshare.HongRenShareUtils;
import com.project.renrenlexiang.view.TitleView;
import com.project.renrenlexiang.views.glide.GlideImgManager;

/**
 * 任务分享: 显示任务页面传来的分享信息, 分享到朋友圈
 */
public class HtmlsShareActivity extends BaseActivity implements View.OnClickListener, TitleView.OnBackClickListener {

    private DutyShareInfoBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htmls_share);
        // The extra must be present, since every later line uses mBean without a null check.
        mBean = (DutyShareInfoBean) getIntent().getSerializableExtra("share");
        TitleView titleView = findViewById(R.id.view_title);
        titleView.setTitleContent("分享任务");
        titleView.setOnBackClickListener(this);
        ((TextView) findViewById(R.id.htmls_share_title)).setText(mBean.title);
        ((TextView) findViewById(R.id.htmls_share_content)).setText(mBean.content);
        // The failure drawable serves as both the placeholder and the error image.
        GlideImgManager.glideLoader(this, mBean.imgUrl, R.mipmap.loading_failed, R.mipmap.loading_failed,
                findViewById(R.id.htmls_share_img), GlideImgManager.TYPE_NORMAL);
        findViewById(R.id.htmls_share_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HongRenShareUtils.onekeyShare(HongRenShareUtils.SHARE_TYPE_WEINXIN_MOMENTS, mBean.url, mBean.content,
                mBean.imgUrl, mBean.title);
    }

    @Override
    public void back() {
        finish();
    }
}
