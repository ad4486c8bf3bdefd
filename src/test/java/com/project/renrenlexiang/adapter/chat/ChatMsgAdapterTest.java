package com.project.renrenlexiang.adapter.chat;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.bean.chat.MsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChatMsgAdapterTest {
    private final List<String> mCalls = new ArrayList<>();
    private RecyclerView mList;

    private static MsgBean msg(String question, String answer, MsgBean.QueryListBean... answers) {
        MsgBean bean = new MsgBean();
        bean.ID = "m" + question;
        bean.UserId = "u7";
        bean.QuestionContent = question;
        bean.AnswerContent = answer;
        bean.QueryList = answers.length == 0 ? null : Arrays.asList(answers);
        return bean;
    }

    private static MsgBean.QueryListBean answer(String title, String content) {
        MsgBean.QueryListBean bean = new MsgBean.QueryListBean();
        bean.Title = title;
        bean.Content = content;
        return bean;
    }

    private View row(int position) {
        return mList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsBindByTheirContentAndTapsReachTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMsgAdapter adapter = new ChatMsgAdapter(activity, Arrays.asList(
                msg("怎么提现", "", answer("<b>提现</b>规则", "满10元可提"), answer("到账时间", "一天内")),
                msg("", "您好"), msg("<font color='red'>在吗</font>", ""), msg("", "历史记录"), msg("问", "答")));
        adapter.setOItemCallBackListener((bean, userId) -> mCalls.add(bean.Content + "/" + userId));
        adapter.setOItemCallBackListeners((id, question) -> mCalls.add(id + "/" + question));
        mList = new RecyclerView(activity);
        mList.setLayoutManager(new LinearLayoutManager(activity));
        mList.setAdapter(adapter);
        activity.setContentView(mList);
        waitFor(() -> mList.getChildCount() == 5);

        View suggested = row(0);
        assertEquals(View.VISIBLE, shown(suggested, R.id.chat_kf));
        assertEquals(View.GONE, shown(suggested, R.id.left_txt_content));
        assertEquals("怎么提现", text(suggested, R.id.right_txt_content));
        RecyclerView answers = suggested.findViewById(R.id.left_msg_recy);
        assertEquals(2, answers.getChildCount());
        assertEquals("1.\t\t提现规则", text(answers.getChildAt(0), R.id.rot_txt_title));
        assertEquals("一天内", text(answers.getChildAt(1), R.id.rot_txt_content));
        answers.getChildAt(1).performClick();
        suggested.findViewById(R.id.chat_kf).performClick();
        assertEquals(Arrays.asList("一天内/u7", "m怎么提现/怎么提现"), mCalls);

        assertEquals(View.GONE, shown(row(1), R.id.right_msg_layout));
        assertEquals(View.GONE, shown(row(1), R.id.chat_kf));
        assertEquals("您好", text(row(1), R.id.left_txt_content));
        assertEquals(View.GONE, shown(row(2), R.id.left_msg_layout));
        assertEquals("在吗", text(row(2), R.id.right_txt_content));
        assertEquals(View.VISIBLE, shown(row(3), R.id.history_txt));
        assertEquals(View.GONE, shown(row(4), R.id.history_txt));
        assertEquals("答", text(row(4), R.id.left_txt_content));
        assertEquals("问", text(row(4), R.id.right_txt_content));
        assertEquals(View.VISIBLE, shown(row(4), R.id.left_msg_layout) + shown(row(4), R.id.right_msg_layout));
    }

    @Test
    public void serviceAvatarIdNamesAPackagedMipmap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("mipmap", activity.getResources().getResourceTypeName(2130903045));
        // the adapter's android.resource address of the avatar opens the image
        assertNotNull(activity.getContentResolver().openInputStream(
                Uri.parse("android.resource://" + activity.getPackageName() + "/mipmap/2130903045")));
    }
}
