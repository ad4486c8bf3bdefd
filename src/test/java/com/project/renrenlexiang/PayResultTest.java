/*
 * Opens the pay result screen from a faked WeChat pay answer and checks what it shows and where
 * its buttons lead. The helper logs in account 13800000002, pays on the pay screen with a shown
 * balance of 8.00 so the request goes to WeChat, waits until that request is recorded, and only
 * then builds the result screen from an answer carrying the given error code. A success shows the
 * server's order and returns to the main screen; a cancel shows the reason and just closes.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.project.renrenlexiang.activity.PayResultActivity;
import com.project.renrenlexiang.view.NormalItemView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay result screen, opened by WeChat's answer to a WeChat pay on the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();
    private PayResultActivity mActivity;

    /** Pays through WeChat on the pay screen, then WeChat answers with errCode. */
    private void payAndAnswer(int errCode) {
        // Requests to WeChat are recorded from here on, so the wait below can see the pay request.
        List<BaseReq> sent = TestSupport.recordWeChatRequests();
        TestSupport.logIn(mServer, "13800000002");
        // With 8.00 shown the wallet is short of the 100.00 price, so tapping pay goes through
        // WeChat and creates the server order read later.
        PayTest.openPay("8.00").findViewById(R.id.tv_pay).performClick();
        waitFor(() -> !sent.isEmpty());
        mActivity = Robolectric.buildActivity(PayResultActivity.class, TestSupport.answerWeChatPay(errCode)).setup().get();
        // Finding the success view means the layout is in place before any visibility is read.
        waitFor(() -> mActivity.findViewById(R.id.recharge_result_success) != null);
    }

    private int visibility(int id) {
        return mActivity.findViewById(id).getVisibility();
    }

    private String item(int id) {
        return ((NormalItemView) mActivity.findViewById(id)).getContent().toString();
    }

    @Test
    public void paidAnswerShowsTheOrderAndConfirmOpensMain() {
        payAndAnswer(BaseResp.ErrCode.ERR_OK);
        assertEquals(View.VISIBLE, visibility(R.id.recharge_result_success));
        assertEquals(View.GONE, visibility(R.id.recharge_result_failture));
        // The order id shown is the prepay id of the order the server created for this pay.
        assertEquals(mServer.accountByName("13800000002").orders.get(0).prepayid, item(R.id.recharge_result_order_id));
        assertEquals("成为广告主", item(R.id.recharge_result_order_info));
        // The money is the 100.00 price the pay screen was opened with.
        assertEquals("100.00元", item(R.id.recharge_result_money));
        assertEquals("微信支付", item(R.id.recharge_result_pay_way));

        mActivity.findViewById(R.id.recharge_result_confrm).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void cancelledAnswerShowsTheReasonAndItsButtonCloses() {
        payAndAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(View.GONE, visibility(R.id.recharge_result_success));
        assertEquals(View.VISIBLE, visibility(R.id.recharge_result_failture));
        assertEquals("您取消了支付",
                ((TextView) mActivity.findViewById(R.id.recharge_result_des)).getText().toString());

        mActivity.findViewById(R.id.recharge_result_failture_confrm).performClick();
        assertTrue(mActivity.isFinishing());
        // Closing after a cancelled pay starts no other screen.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
