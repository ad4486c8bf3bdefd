/*
 * Binds chat messages into rows of the ad_chatmsg layout and decides, per message, which bubbles
 * and extra views are visible. A message with a QueryList shows the user's question on the right
 * and a nested list of answers on the left, drawn by RotAnswersListAdapter. Taps on those answers
 * go to one optional listener interface, and taps on the chatKf view go to the other. Other
 * messages are laid out according to whether their answer and question strings are empty. Holders
 * are recycled, so every branch sets the visibility of each view it uses instead of relying on the
 * previous row's state.
 */
package com.project.renrenlexiang.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.bean.chat.MsgBean;
import com.project.renrenlexiang.utils.PkgUtils;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.views.base.BaseRecyclerAdapter;
import com.project.renrenlexiang.views.glide.GlideImgManager;
import com.project.renrenlexiang.views.widget.SelfAdaptionLinearLayoutManager;

import java.util.List;

/**
 * @Description: 陪聊首页adapter
 */
public class ChatMsgAdapter extends BaseRecyclerAdapter<MsgBean, RecyclerView.ViewHolder> {

    private Context                   mContext;
    /**
     * URI of the bundled customer-service avatar. It is built in the constructor and passed to
     * GlideImgManager for the left avatar, chatFromImge.
     */
    private String kfImge="" ;
    /**
     * Both of these are replaced on every bind of a QueryList row, so they only refer to the
     * nested list of the row bound most recently.
     */
    private RotAnswersListAdapter answersListAdapter;
    private SelfAdaptionLinearLayoutManager layoutManager;

    public ChatMsgAdapter(Context context) {
        this(context, null);
    }

    public ChatMsgAdapter(Context context, List<MsgBean> data) {
        super(context, data);
        mContext = context;
        kfImge = "android.resource://" + PkgUtils.getPackageName() + "/mipmap/" + R.mipmap.chat_kf_head;
    }

    /**
     * Optional; while it is null, taps on answer items are ignored.
     */
    private CallBackListener callBackListener ;
    public void setOItemCallBackListener(CallBackListener listener){
        this.callBackListener=listener;
    }

    /**
     * Optional; while it is null, taps on chatKf are ignored.
     */
    private CallBackListeners backListeners;
    public void setOItemCallBackListeners(CallBackListeners listener){
        this.backListeners=listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's own layout params apply,
        // while leaving attachment to the RecyclerView.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.ad_chatmsg, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void mBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final MsgBean TempBean = getItemBean(position);
            final MyViewHolder ownerHodler = (MyViewHolder) holder;
            // Hidden first so that a recycled holder which last showed the history marker does not
            // keep it; only the history branch turns it back on.
            ownerHodler.historyTxt.setVisibility(View.GONE);
            // A non-null QueryList selects the question-plus-answers layout, even when the list is
            // empty.
            if(TempBean.QueryList!=null){
                ownerHodler.chatKf.setVisibility(View.VISIBLE);
                ownerHodler.chatTitles.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(mContext, SPUtils.getString(getContext(), "key_user_imageurl"),
                        R.mipmap.loading_failed, R.mipmap.loading_failed, ownerHodler.chatToImge, GlideImgManager.TYPE_NORMAL);

                GlideImgManager.glideLoader(mContext, kfImge, R.mipmap.loading_failed, R.mipmap.loading_failed,
                        ownerHodler.chatFromImge, GlideImgManager.TYPE_NORMAL);

                ownerHodler.leftMsgLayout.setVisibility(View.VISIBLE);
                ownerHodler.rightMsgLayout.setVisibility(View.VISIBLE);
                ownerHodler.leftTxtContent.setVisibility(View.GONE);
                // Only text containing "font" is parsed as HTML, e.g. "<font
                // color='#f00'>hi</font>" shows a red "hi". Anything else is set verbatim, so
                // angle brackets stay visible.
                if(TempBean.getQuestionContent().contains("font")){
                    ownerHodler.rightTxtContent.setText(Html.fromHtml(TempBean.getQuestionContent()));
                }else {
                    ownerHodler.rightTxtContent.setText(TempBean.getQuestionContent());
                }

                ownerHodler.leftMsgRecy.setVisibility(View.VISIBLE);
                // A new layout manager is needed on each bind because a LayoutManager can be
                // attached to only one RecyclerView at a time, and rows bind into different
                // holders.
                layoutManager= new SelfAdaptionLinearLayoutManager(mContext);
                ownerHodler.leftMsgRecy.setLayoutManager(layoutManager);
                // The nested adapter is built over this message's own QueryList, so answer
                // positions index straight into that list.
                answersListAdapter= new RotAnswersListAdapter(mContext,TempBean.QueryList);
                ownerHodler.leftMsgRecy.setAdapter(answersListAdapter);
                answersListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if(callBackListener!=null){
                            // Here position is the tapped answer's index in QueryList, not the
                            // chat row's position. It picks the item that is sent along with the
                            // message's UserId.
                            callBackListener.callBackInfo(TempBean.QueryList.get(position),TempBean.UserId);
                        }

                    }
                });

                ownerHodler.chatKf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(backListeners!=null){
                            backListeners.callClick(TempBean.ID,TempBean.QuestionContent);
                        }

                    }
                });

            }else{
                // For plain messages, the nested answer list, chatKf and chatTitles are hidden,
                // and the plain left text view is used instead.
                ownerHodler.leftMsgRecy.setVisibility(View.GONE);
                ownerHodler.leftTxtContent.setVisibility(View.VISIBLE);
                ownerHodler.chatKf.setVisibility(View.GONE);
                ownerHodler.chatTitles.setVisibility(View.GONE);
                // Answer only: a bot reply on the left. The exception is the literal answer
                // "历史记录", which shows just the history marker with both bubbles hidden.
                if (!TempBean.getAnswerContent().equals("") && TempBean.getQuestionContent().equals("")) {  // 机器人的
                    if (TempBean.getAnswerContent().equals("历史记录") && TempBean.getQuestionContent().equals("")) {
                        ownerHodler.historyTxt.setVisibility(View.VISIBLE);
                        ownerHodler.rightMsgLayout.setVisibility(View.GONE);
                        ownerHodler.leftMsgLayout.setVisibility(View.GONE);
                    } else {
                        ownerHodler.rightMsgLayout.setVisibility(View.GONE);
                        ownerHodler.leftMsgLayout.setVisibility(View.VISIBLE);
                        ownerHodler.leftTxtContent.setText(TempBean.getAnswerContent());
                    }
                } else if (TempBean.getAnswerContent().equals("") && !TempBean.getQuestionContent().equals("")) {
                    // Question only: the user's bubble on the right.
                    ownerHodler.rightMsgLayout.setVisibility(View.VISIBLE);
                    ownerHodler.leftMsgLayout.setVisibility(View.GONE);
                    if(TempBean.getQuestionContent().contains("font")){
                        ownerHodler.rightTxtContent.setText(Html.fromHtml(TempBean.getQuestionContent()));
                    }else {
                        ownerHodler.rightTxtContent.setText(TempBean.getQuestionContent());
                    }
                } else if (TempBean.getAnswerContent().equals("") && TempBean.getQuestionContent().equals("")) {
                    // Both empty: both bubbles are hidden, leaving an empty row.
                    ownerHodler.rightMsgLayout.setVisibility(View.GONE);
                    ownerHodler.leftMsgLayout.setVisibility(View.GONE);
                } else {
                    // Both non-empty: the question on the right and the answer on the left, in the
                    // same row.
                    ownerHodler.rightMsgLayout.setVisibility(View.VISIBLE);
                    ownerHodler.leftMsgLayout.setVisibility(View.VISIBLE);
                    ownerHodler.leftTxtContent.setText(TempBean.getAnswerContent());
                    if(TempBean.getQuestionContent().contains("font")){
                        ownerHodler.rightTxtContent.setText(Html.fromHtml(TempBean.getQuestionContent()));
                    }else {
                        ownerHodler.rightTxtContent.setText(TempBean.getQuestionContent());
                    }
                }

            }

            // Both avatars are loaded for every row whichever branch ran. The user's avatar comes
            // from the URL saved under key_user_imageurl, and the left one from kfImge, so
            // QueryList rows load them twice.
            GlideImgManager.glideLoader(mContext, kfImge, R.mipmap.loading_failed, R.mipmap.loading_failed,
                    ownerHodler.chatFromImge, GlideImgManager.TYPE_NORMAL);
            GlideImgManager.glideLoader(mContext,
                    SPUtils.getString(getContext(), "key_user_imageurl"), R.mipmap.loading_failed,
                    R.mipmap.loading_failed, ownerHodler.chatToImge, GlideImgManager.TYPE_NORMAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every child view once per holder, so binding only has to toggle and fill them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout leftMsgLayout;
        public RelativeLayout rightMsgLayout;
        public TextView leftTxtContent;
        public TextView rightTxtContent;
        public TextView historyTxt;
        public RecyclerView leftMsgRecy;
        public ImageView chatFromImge;
        public ImageView chatToImge;
        public TextView chatKf;
        public TextView chatTitles;


        public MyViewHolder(View itemView) {
            super(itemView);
            leftMsgLayout = itemView.findViewById(R.id.left_msg_layout);
            rightMsgLayout = itemView.findViewById(R.id.right_msg_layout);
            leftTxtContent = itemView.findViewById(R.id.left_txt_content);
            rightTxtContent = itemView.findViewById(R.id.right_txt_content);
            historyTxt = itemView.findViewById(R.id.history_txt);
            leftMsgRecy=itemView.findViewById(R.id.left_msg_recy);
            chatFromImge=itemView.findViewById(R.id.chat_from_imge);
            chatToImge=itemView.findViewById(R.id.chat_to_imge);
            chatKf=itemView.findViewById(R.id.chat_kf);
            chatTitles=itemView.findViewById(R.id.chat_titles);

        }
    }

    /**
     * Receives the tapped answer item and the UserId of the message that owns its list.
     */
    public interface CallBackListener{
        void callBackInfo(MsgBean.QueryListBean bean,String UserId);
    }

    /**
     * Receives the message ID and question text when the chatKf view of a QueryList row is tapped.
     */
    public interface CallBackListeners{
        void callClick(String id, String questionContent);
    }

}
