package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.project.renrenlexiang.activity.PayResultActivity;
import com.project.renrenlexiang.bean.RechargeVipBean;
import com.project.renrenlexiang.view.NormalItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay result screen: the success view with the order, or the failure view with its reason. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    private PayResultActivity mActivity;

    private void open(RechargeVipBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra(PayResultActivity.KEY_EXTRA_RESULT, bean);
        mActivity = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        waitFor(() -> mActivity.findViewById(R.id.recharge_result_success) != null);
    }

    private int visibility(int id) {
        return mActivity.findViewById(id).getVisibility();
    }

    private String item(int id) {
        return ((NormalItemView) mActivity.findViewById(id)).getContent().toString();
    }

    @Test
    public void paidResultShowsTheOrderAndConfirmOpensMain() {
        RechargeVipBean bean = new RechargeVipBean();
        bean.isPay = true;
        bean.orderId = "10010001";
        bean.orderInfo = "成为广告主";
        bean.tradeTime = "2024-05-01 10:00:00";
        bean.money = "100.00";
        bean.payWay = "余额支付";
        open(bean);
        assertEquals(View.VISIBLE, visibility(R.id.recharge_result_success));
        assertEquals(View.GONE, visibility(R.id.recharge_result_failture));
        assertEquals("10010001", item(R.id.recharge_result_order_id));
        assertEquals("成为广告主", item(R.id.recharge_result_order_info));
        assertEquals("2024-05-01 10:00:00", item(R.id.recharge_result_trade_time));
        assertEquals("100.00元", item(R.id.recharge_result_money));
        assertEquals("余额支付", item(R.id.recharge_result_pay_way));

        mActivity.findViewById(R.id.recharge_result_confrm).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void unpaidResultShowsTheReasonAndItsButtonCloses() {
        RechargeVipBean bean = new RechargeVipBean();
        bean.reason = "用户取消了支付";
        open(bean);
        assertEquals(View.GONE, visibility(R.id.recharge_result_success));
        assertEquals(View.VISIBLE, visibility(R.id.recharge_result_failture));
        assertEquals("用户取消了支付",
                ((TextView) mActivity.findViewById(R.id.recharge_result_des)).getText().toString());

        mActivity.findViewById(R.id.recharge_result_failture_confrm).performClick();
        assertTrue(mActivity.isFinishing());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
