/*
 * Renders one message's answer items as a numbered list in the ad_rot_answers layout, showing a
 * title and content for each item; taps go through the click listener its owner sets.
 */
package com.project.renrenlexiang.adapter.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.bean.chat.MsgBean;

import java.util.List;

public class RotAnswersListAdapter extends BaseQuickAdapter<MsgBean.QueryListBean, BaseViewHolder> {

    private boolean isFlag = false;
    public RotAnswersListAdapter(Context context, @Nullable List<MsgBean.QueryListBean> data) {
        super(R.layout.ad_rot_answers, data);
    }
    @Override
    protected void convert(final BaseViewHolder helper, final MsgBean.QueryListBean item) {
        int position = helper.getLayoutPosition();
        final TextView rotTxtTitle= helper.getView(R.id.rot_txt_title);
        final TextView rotTxtContent= helper.getView(R.id.rot_txt_content);

        final ImageView view=helper.getView(R.id.iv_arrow);

        // Numbers are 1-based from the layout position, so the first item reads "1." followed by
        // two tabs and the title. Concatenation keeps only the text of the parsed HTML, so tags
        // are stripped.
        int num=position+1;
        rotTxtTitle.setText(num+".\t\t"+Html.fromHtml(item.Title));
        rotTxtContent.setText(item.Content);


    }

    /**
     * Rotates the view about its centre over 500 ms and holds the final angle. The pivot comes
     * from the current size, so an unmeasured 0×0 view pivots at its corner.
     */
    public  void showAnimation(View mView, int startDegress,int degrees){
        float pivotX=(mView.getWidth())/2.0f;
        float pivotY=(mView.getHeight())/2.0f;
        RotateAnimation rotateAnimation=new RotateAnimation(startDegress,degrees, pivotX,pivotY);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        mView.startAnimation(rotateAnimation);
    }
}
