/*
 * Entry screen. Without a stored user token it hands off to LoginActivity and closes. Otherwise it
 * shows TaskFragment and copies the latest profile result into shared preferences for other
 * screens to read.
 */
package com.project.renrenlexiang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.project.renrenlexiang.activity.LoginActivity;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.bean.MeResult;
import com.project.renrenlexiang.html.fragment.TaskFragment;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

/**
 * 主界面: 显示任务页, 没有登录就去登录
 */
public class MainActivity extends BaseActivity {
    private TaskFragment mTaskFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing token means not logged in; the early return skips setContentView, so
        // no layout or fragment is built for a screen that is closing.
        if (TextUtils.isEmpty(SPUtils.getString(UIUtils.getContext(), Constants.KEY_USER_TOKEN))) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        mTaskFragment = new TaskFragment();
        // commitNow attaches the fragment synchronously instead of queuing the transaction.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main_container, mTaskFragment)
                .commitNow();
        // A refresh that finished before this screen registered on EventBus is read here.
        onEventMainThread(MyApplication.mMeResult);
    }

    /**
     * 收到刷新后的个人资料, 保存起来给其他界面用
     */
    public void onEventMainThread(MeResult meResult) {
        // Null when no profile has been fetched yet, e.g. MyApplication.mMeResult before its first
        // refresh completes; nothing is written then.
        if (meResult == null) {
            return;
        }
        SPUtils.putString(this, Constants.UserInfo.USER_ID, meResult.user_id);
        SPUtils.putString(this, "usemoney", meResult.usemoney);
        SPUtils.putString(this, "userimge", meResult.userimge);
        SPUtils.putString(this, "nikename", meResult.nikename);
        SPUtils.putString(this, "cityname", meResult.cityname);
        SPUtils.putInt(this, "garde", meResult.garde);
        // The avatar URL is stored twice, under "userimge" and under the KEY_USER_IMAGEURL key, so
        // readers of either key see the same value.
        SPUtils.putString(this, Constants.UserInfo.KEY_USER_IMAGEURL, meResult.userimge);
    }
}
