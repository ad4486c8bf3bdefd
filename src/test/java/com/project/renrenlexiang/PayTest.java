/*
 * Tests the advertiser pay screen at a price of 100.00, paying from the server-held wallet balance
 * or through WeChat. openPay builds the screen from a parcelled AdvertiserModel holding the
 * balance the caller showed, and open logs a seeded account in first and returns the server's own
 * account so tests can read the balance and orders a payment changed. Account 13800000001 holds
 * 120.50 on the server and 13800000002 holds 8.00, which decides which payments succeed. The last
 * two tests leave and return while requests run and stop the server; each request must end without
 * a crash or with the error toast.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.widget.RadioButton;

import com.project.renrenlexiang.activity.PayActivity;
import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.bean.AdvertiserModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.PayRoutes;

/** The pay screen: wallet pay against the server's balance, WeChat pay through MyApplication.api. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();
    private PayActivity mActivity;

    /** Opens the pay screen with the balance the caller showed (minimum 100.00). */
    static PayActivity openPay(String shownBalance) {
        // Values are written in the order AdvertiserModel's CREATOR reads them: shown balance,
        // name, price, then an int.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(shownBalance);
        parcel.writeString("小明");
        parcel.writeString("100.00");
        parcel.writeInt(1);
        // Rewinding to the start is needed, or createFromParcel would read from past the written
        // data.
        parcel.setDataPosition(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("ADVERTISER_MODE", AdvertiserModel.CREATOR.createFromParcel(parcel));
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_pay) != null);
        return activity;
    }

    /** Logs the user in and opens the screen with the balance the caller showed. */
    private Account open(String userName, String shownBalance) {
        TestSupport.logIn(mServer, userName);
        mActivity = openPay(shownBalance);
        // The returned account is the server's live record, so later asserts see what a payment
        // changed.
        return mServer.accountByName(userName);
    }

    private RadioButton wallet() {
        return mActivity.findViewById(R.id.rb_pay_wallet);
    }

    @Test
    public void walletPayLowersTheServersBalance() {
        Account account = open("13800000001", "120.50");
        wallet().setChecked(true);
        mActivity.findViewById(R.id.tv_pay).performClick();
        // The loading dialog shows at once on the tap and must close when the server answers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server balance drops by the price: 120.50 - 100.00 = 20.50, and the order is marked
        // paid.
        assertEquals(20.5, account.usemoney, 0.001);
        assertTrue(account.orders.get(0).paid);
    }

    @Test
    public void walletPayIsRefusedWhenTheServersBalanceIsShort() {
        // A shown balance of 120.50 leaves the wallet enabled, but this account holds only 8.00 on
        // the server, which refuses the payment.
        Account account = open("13800000002", "120.50");
        wallet().setChecked(true);
        mActivity.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> ShadowToast.showedToast("余额不足,请先充值"));
        assertEquals(8.0, account.usemoney, 0.001);
        // A refused wallet pay changes no balance and leaves no order behind.
        assertTrue(account.orders.isEmpty());
    }

    @Test
    public void shortBalanceDisablesTheWalletAndWeChatGetsThePayReqFromTheServer() {
        final List<BaseReq> sent = TestSupport.recordWeChatRequests();
        Account account = open("13800000002", "8.00");
        // With 8.00 shown, below the 100.00 price, the wallet option is disabled and its label
        // says the balance is short.
        assertFalse(wallet().isEnabled());
        assertEquals("账户余额  8.00  余额不足", wallet().getText().toString());

        mActivity.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> !sent.isEmpty());
        // Each field handed to WeChat must match the order the server created, so the screen
        // passes the server's prepay id and sign through unchanged.
        PayReq req = (PayReq) sent.get(0);
        PayRoutes.Order order = account.orders.get(0);
        assertEquals(PayRoutes.WX_APP_ID, req.appId);
        assertEquals(PayRoutes.WX_PARTNER_ID, req.partnerId);
        assertEquals(order.prepayid, req.prepayId);
        assertEquals(order.sign, req.sign);
        assertEquals("Sign=WXPay", req.packageValue);
        // Nothing is paid yet, since WeChat has not answered.
        assertFalse(order.paid);
        assertEquals(8.0, account.usemoney, 0.001);
    }

    @Test
    public void returningWhilePaymentsRunCrashesNothing() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread are collected instead of ending the run; the earlier handler
        // is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Account account = open("13800000001", "120.50");
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // The WeChat pay route now answers with null, which makes the second round a refused
            // WeChat request.
            mServer.register("pay/advertiser/wx", request -> null);
            // the user leaves and returns while each pay request runs (a wallet pay, a refused WeChat one)
            for (boolean byWallet : new boolean[]{true, false}) {
                wallet().setChecked(byWallet);
                mActivity.findViewById(R.id.tv_pay).performClick();
                // Pausing and resuming while the request runs is the case under test: its result
                // arrives around the screen leaving and coming back.
                instrumentation.callActivityOnPause(mActivity);
                instrumentation.callActivityOnResume(mActivity);
                // The sleep gives the background request time to finish before the next round
                // starts.
                Thread.sleep(500);
                waitFor(() -> true);
            }
            // Only the first round, the wallet one, produces a paid order.
            assertTrue(account.orders.get(0).paid);
            assertTrue(crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void aNetworkErrorClosesTheDialogWithAToast() {
        open("13800000001", "120.50");
        mServer.stop();
        for (boolean byWallet : new boolean[]{true, false}) {
            // Toasts are reset each round so the second round cannot pass on the first round's
            // toast.
            ShadowToast.reset();
            wallet().setChecked(byWallet);
            mActivity.findViewById(R.id.tv_pay).performClick();
            // Taken right after the tap, the latest dialog is the loading one, which must be
            // hidden once the failure is reported.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing() && ShadowToast.showedToast("网络异常"));
        }
    }
}
