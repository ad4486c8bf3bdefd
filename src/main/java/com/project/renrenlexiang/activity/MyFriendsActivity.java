/*
 * Friends list. onLoadData fetches the friends for the stored token, then initContentView builds a
 * ListView over that list with an empty view. Each row shows nickname, city and avatar.
 */
package com.project.renrenlexiang.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseListAdapter;
import com.project.renrenlexiang.base.BaseTitleActivity;
import com.project.renrenlexiang.base.SimpleLoadingPager;
import com.project.renrenlexiang.bean.MyFriendsBean;
import com.project.renrenlexiang.protocol.MyFriendsProtocol;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.views.glide.GlideImgManager;

import java.io.IOException;
import java.util.List;

/**
 * 我的好友: 用我的邀请码注册的用户
 */
public class MyFriendsActivity extends BaseTitleActivity {
    /**
     * Must be set by onLoadData before initContentView runs, because the adapter is created from
     * it there.
     */
    private List<MyFriendsBean> mFriends;

    @Override
    protected String initTopTitle() {
        return getString(R.string.my_friends);
    }

    @Override
    protected SimpleLoadingPager.LoadedResult onLoadData() {
        try {
            mFriends = new MyFriendsProtocol().loadData(SPUtils.getString(this, "key_user_token"));
        } catch (IOException e) {
            e.printStackTrace();
            // Cleared on failure, so a list from an earlier load is not reported as success.
            mFriends = null;
        }
        // Only a null list is an error; an empty list is SUCCESS and shows the empty view.
        return mFriends == null ? SimpleLoadingPager.LoadedResult.ERROR : SimpleLoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    protected View initContentView() {
        View view = View.inflate(this, R.layout.activity_my_friends, null);
        ListView listView = view.findViewById(R.id.activity_my_friends_list);
        listView.setEmptyView(view.findViewById(R.id.activity_my_friends_empty));
        listView.setAdapter(new FriendsAdapter(mFriends));
        return view;
    }

    private class FriendsAdapter extends BaseListAdapter<MyFriendsBean> {

        FriendsAdapter(List<MyFriendsBean> dataSets) {
            super(dataSets);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so name, city and avatar are all set again below.
            if (convertView == null) {
                convertView = View.inflate(MyFriendsActivity.this, R.layout.item_my_friend, null);
            }
            MyFriendsBean bean = mDataSets.get(position);
            ((TextView) convertView.findViewById(R.id.item_my_friend_name)).setText(bean.nikename);
            ((TextView) convertView.findViewById(R.id.item_my_friend_city)).setText(bean.cityname);
            // Uses the same default avatar in both drawable slots and the TYPE_CIRCLE mode.
            GlideImgManager.glideLoader(MyFriendsActivity.this, bean.userimge, R.mipmap.mine_user_deaulf,
                    R.mipmap.mine_user_deaulf, convertView.findViewById(R.id.item_my_friend_icon),
                    GlideImgManager.TYPE_CIRCLE);
            return convertView;
        }
    }
}
