/*
 * Tests the recharge screen against the stub server. setUp logs in the seeded account, stores the
 * "usemoney" balance the screen shows, and opens the activity. The tests cover the preset amounts,
 * the refusals in the order the activity checks them, and the path from the confirm dialog through
 * the server order and WeChat pay request to PayResultActivity's extra. They also cover the paged
 * records list. Server effects are read from the account's recharges list.
 */
package com.project.renrenlexiang.activity;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.TestSupport;
import com.project.renrenlexiang.bean.RechargeVipBean;
import com.project.renrenlexiang.protocol.RechargeOrderProtocol;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.view.dialog.RechargeDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;

@RunWith(RobolectricTestRunner.class)
public class RechargeBalanceTest {
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();
    private Account mAccount;
    private RechargeBalanceActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(mServer, "13800000001");
        mAccount = mServer.accountByName("13800000001");
        // The balance is stored before the activity is built, because the balance text is expected
        // as soon as setup has run.
        SPUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "usemoney", "120.50");
        mActivity = Robolectric.buildActivity(RechargeBalanceActivity.class).setup().get();
    }

    private EditText field() {
        return mActivity.findViewById(R.id.recharge_et);
    }

    private void submit(String amount) {
        // Toasts are reset so that each refusal is read from this submission alone; the over-limit
        // case shows a dialog instead.
        ShadowToast.reset();
        field().setText(amount);
        mActivity.findViewById(R.id.mine_cz_txt).performClick();
    }

    @Test
    public void aPresetFillsTheFieldAndTheBalanceShows() {
        RecyclerView list = mActivity.findViewById(R.id.recy_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // The fifth of the six presets fills the field with "500", and the balance text carries
        // the stored "120.50".
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("500", field().getText().toString());
        assertTrue(((TextView) mActivity.findViewById(R.id.mine_cz_money)).getText().toString().contains("120.50"));
    }

    @Test
    public void badAmountsAreRefusedInTheCodesOrder() {
        // Each input fails one check, in this order: empty, not a whole number, over 100000, zero,
        // then below 50.
        submit("");
        assertEquals("亲，您还没选择或者输入要充值的金额", ShadowToast.getTextOfLatestToast());
        submit("50.5");
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        submit("100001");
        // The over-limit refusal is shown as an alert dialog, not as a toast.
        assertEquals("充值金额不能大于10万", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        submit("0");
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        submit("49");
        assertEquals("亲，充值金额最低为50", ShadowToast.getTextOfLatestToast());
        // No refused amount may create an order on the server.
        assertTrue(mAccount.recharges.isEmpty());
    }

    @Test
    public void confirmedAmountSendsTheServersPayRequest() {
        List<BaseReq> sent = TestSupport.recordWeChatRequests();
        submit("100");
        // An amount that passes the checks opens RechargeDialog. Confirming it creates the order
        // on the server and then sends the pay request from a pool thread, which is why the test
        // waits on the recorded list.
        RechargeDialog dialog = (RechargeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> !sent.isEmpty());

        // The server's order holds the pay fields, and each one must reach the PayReq unchanged.
        Map<String, Object> order = mAccount.recharges.get(0);
        assertEquals(100, order.get("money"));
        // The order is still in state 0 here, because no pay answer has been given yet.
        assertEquals(0, order.get("state"));
        PayReq req = (PayReq) sent.get(0);
        assertEquals(order.get("appid"), req.appId);
        assertEquals(order.get("partnerid"), req.partnerId);
        assertEquals(order.get("prepayid"), req.prepayId);
        assertEquals(order.get("noncestr"), req.nonceStr);
        assertEquals(order.get("timestamp"), req.timeStamp);
        assertEquals(order.get("package"), req.packageValue);
        assertEquals(order.get("sign"), req.sign);

        // An ERR_OK answer through WXPayEntryActivity starts PayResultActivity. Its result extra
        // carries the paid flag, the order id, and the amount as text.
        RechargeVipBean result = (RechargeVipBean) TestSupport.answerWeChatPay(BaseResp.ErrCode.ERR_OK)
                .getSerializableExtra(PayResultActivity.KEY_EXTRA_RESULT);
        assertTrue(result.isPay);
        assertEquals(order.get("orderid"), result.orderId);
        assertEquals("100", result.money);
    }

    @Test
    public void recordsListTheOrdersNewestFirstPageByPage() throws Exception {
        // Twenty-one orders, from 50 to 70, are created directly through the protocol. The 70
        // order is the newest and the 50 order the oldest.
        for (int money = 50; money <= 70; money++) {
            new RechargeOrderProtocol(money).loadData();
        }
        mActivity.findViewById(R.id.recharge_record).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RecordActivity.ACTION_RECHARGE, intent.getAction());
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.activity_record_recycler);
        // The first page shows 20 orders plus the footer, 21 rows in all, with the newest order at
        // the top.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recharge_record_money);
        assertEquals("充值70元", first.getText().toString());
        // the footer of the first page loads the second
        list.scrollToPosition(20);
        // The footer's load adds the one remaining order, bringing the count to 22 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        // The test scrolls again and waits so that the row at position 20, now the oldest order
        // rather than the footer, is laid out.
        list.scrollToPosition(20);
        waitFor(() -> list.findViewHolderForAdapterPosition(20) != null);
        View last = list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("充值50元", ((TextView) last.findViewById(R.id.item_recharge_record_money)).getText().toString());
        assertEquals("待支付", ((TextView) last.findViewById(R.id.item_recharge_record_state)).getText().toString());
        // recharges.get(0) is the first order created, the 50 order, so the time in its row must
        // match that record.
        assertEquals(mAccount.recharges.get(0).get("time"),
                ((TextView) last.findViewById(R.id.item_recharge_record_time)).getText().toString());
    }
}
