/*
 * Tests ChatMsgAdapter binding MsgBean rows parsed from JSON. Each row has a left answer part, a
 * right question part, an optional nested list of QueryList answers, a customer-service link and a
 * history marker, and which of these show depends on the fields the bean carries. Taps on a nested
 * answer and on the service link reach the two listeners. Other tests check that a reused holder
 * hides parts left over from its previous bind, and that the avatar resource id resolves.
 */
package com.project.renrenlexiang.adapter.chat;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private RecyclerView mList;

    private View view(int row, int id) {
        return mList.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    @Test
    public void rowsBindByTheirContentAndTapsReachTheListeners() {
        // Gson parses this lenient JSON with bare names and single quotes. The rows are: a
        // question with two QueryList answers, a plain answer, an HTML question, the answer the
        // adapter shows as the history marker, and a row with both a question and an answer.
        List<MsgBean> rows = new Gson().fromJson("[{ID:'m1',UserId:'u7',QuestionContent:'怎么提现',QueryList:"
                + "[{Title:'<b>提现</b>规则',Content:'满10元'},{Title:'到账',Content:'一天内'}]},{AnswerContent:'您好'},"
                + "{QuestionContent:\"<font color='red'>在吗</font>\"},{AnswerContent:'历史记录'},"
                + "{QuestionContent:'问',AnswerContent:'答'}]", new TypeToken<List<MsgBean>>() { }.getType());
        final List<String> calls = new ArrayList<>();
        ChatMsgAdapter adapter = new ChatMsgAdapter(mActivity, rows);
        // The first listener receives the tapped QueryList item and the row's UserId; the second
        // receives the row's ID and its question.
        adapter.setOItemCallBackListener((bean, userId) -> calls.add(bean.Content + "/" + userId));
        adapter.setOItemCallBackListeners((id, question) -> calls.add(id + "/" + question));
        mList = new RecyclerView(mActivity);
        mList.setLayoutManager(new LinearLayoutManager(mActivity));
        mList.setAdapter(adapter);
        mActivity.setContentView(mList);
        // Layout runs through the main looper, so the test waits until all five rows are attached.
        waitFor(() -> mList.getChildCount() == 5);

        assertEquals(View.GONE, view(0, R.id.left_txt_content).getVisibility());
        assertEquals("怎么提现", text(0, R.id.right_txt_content));
        RecyclerView answers = (RecyclerView) view(0, R.id.left_msg_recy);
        assertEquals(2, answers.getChildCount());
        // The title's HTML tags are stripped, and the title is prefixed with its 1-based number
        // and two tabs.
        assertEquals("1.\t\t提现规则", ((TextView) answers.getChildAt(0).findViewById(R.id.rot_txt_title)).getText().toString());
        answers.getChildAt(1).performClick();
        view(0, R.id.chat_kf).performClick();
        // The calls are recorded in tap order: the second nested answer's Content with the row's
        // UserId, then the row's ID with its question.
        assertEquals(Arrays.asList("一天内/u7", "m1/怎么提现"), calls);

        assertEquals(View.GONE, view(1, R.id.right_msg_layout).getVisibility());
        assertEquals(View.GONE, view(1, R.id.chat_kf).getVisibility());
        assertEquals("您好", text(1, R.id.left_txt_content));
        assertEquals(View.GONE, view(2, R.id.left_msg_layout).getVisibility());
        // The font markup is stripped, leaving only the question text.
        assertEquals("在吗", text(2, R.id.right_txt_content));
        assertEquals(View.VISIBLE, view(3, R.id.history_txt).getVisibility());
        assertEquals("答/问", text(4, R.id.left_txt_content) + "/" + text(4, R.id.right_txt_content));
        assertEquals(View.VISIBLE, view(4, R.id.left_msg_layout).getVisibility());
        assertEquals(View.VISIBLE, view(4, R.id.right_msg_layout).getVisibility());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnParts() {
        List<MsgBean> rows = new Gson().fromJson("[{AnswerContent:'历史记录'},{AnswerContent:'您好'}]",
                new TypeToken<List<MsgBean>>() { }.getType());
        ChatMsgAdapter adapter = new ChatMsgAdapter(mActivity, rows);
        // The holder is created and bound without a RecyclerView, so the same holder can be bound
        // twice in a row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(mActivity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.left_msg_layout).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.right_msg_layout).getVisibility());
        // Rebinding as an ordinary answer must hide the history marker shown by the previous bind.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.history_txt).getVisibility());
    }

    @Test
    public void serviceAvatarIdNamesAPackagedMipmap() throws Exception {
        // The literal id the adapter uses must name a mipmap in the packaged resources, and the
        // android.resource address built from it must open.
        assertEquals("mipmap", mActivity.getResources().getResourceTypeName(2130903045));
        // the adapter's android.resource address of the avatar opens
        assertNotNull(mActivity.getContentResolver().openInputStream(
                Uri.parse("android.resource://" + mActivity.getPackageName() + "/mipmap/2130903045")));
    }
}
