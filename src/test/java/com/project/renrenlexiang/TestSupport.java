/*
 * Helpers shared by the tests. ServerRule runs the stub server as the app's proxy for one test and
 * always stops it. waitFor pumps the main looper until the app's pool-thread work shows a result.
 * recordWeChatRequests replaces MyApplication.api, and answerWeChatPay drives WeChat's pay
 * callback through WXPayEntryActivity into that replacement. logIn needs the rule's server to be
 * running, because it asks that server for a token before storing it under the app's preference
 * key.
 */
package com.project.renrenlexiang;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

import com.project.renrenlexiang.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Shared by the tests: the stand-in server as the app's proxy, waiting on the app's threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in server as the app's proxy for the length of one test (a JUnit rule). */
    public static class ServerRule extends StubServer implements TestRule {
        @Override
        public Statement apply(final Statement base, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    // Glide is a singleton: one left by an earlier test still holds that test's
                    // application and its deleted cache folder.
                    Glide.tearDown();
                    // The server starts after Glide is torn down and stops in finally, so a
                    // failing test still releases it before the next test starts it again.
                    startAsProxy();
                    try {
                        base.evaluate();
                    } finally {
                        stop();
                    }
                }
            };
        }
    }

    /** Runs the main looper until the condition holds (the app's work runs on pool threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall time. A condition that already holds skips the loop
        // and gets only the final idle.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The app's pool threads hand results to the main looper, so each round runs the
            // queued main-thread tasks, then sleeps 10 ms to let those threads move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This last idle runs the tasks posted alongside the work that made the condition true, so
        // callers see views that have settled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts a WeChat API on the app that keeps every request the app sends to WeChat and hands
     * WeChat's pay answer in an intent (see answerWeChatPay) to its handler.
     */
    public static List<BaseReq> recordWeChatRequests() {
        // A copy-on-write list is used because sendReq may add from a pool thread while the test
        // thread polls the list.
        final List<BaseReq> sent = new CopyOnWriteArrayList<>();
        MyApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    // handleIntent receives the intent and the event handler. The pay response is
                    // rebuilt from the intent's extras, which answerWeChatPay fills with
                    // PayResp.toBundle.
                    if (method.getName().equals("handleIntent")) {
                        ((IWXAPIEventHandler) args[1]).onResp(new PayResp(((Intent) args[0]).getExtras()));
                        return true;
                    }
                    // Only sendReq records its request and answers true, because add on a list
                    // returns true. Every other method records nothing and answers false.
                    return method.getName().equals("sendReq") && sent.add((BaseReq) args[0]);
                });
        return sent;
    }

    /** WeChat answers a payment with errCode at WXPayEntryActivity; returns the intent it starts. */
    public static Intent answerWeChatPay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The bundle arrives as extras, as WeChat's callback would deliver it. The entry activity
        // must finish as soon as it has handled the answer, and the check below enforces that.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtras(answer)).setup().get();
        if (!entry.isFinishing()) {
            throw new AssertionError("WXPayEntryActivity stays open");
        }
        // This is the activity the entry activity went on to start, for example PayResultActivity
        // in RechargeBalanceTest; it is null if none was started.
        return shadowOf(entry).getNextStartedActivity();
    }

    /** Logs the seeded account in on the server and stores its token as the app does. */
    public static String logIn(StubServer server, String userName) {
        // userName must name an account seeded on the server. The issued token is stored so the
        // app's later requests carry one the server accepts.
        String token = server.issueToken(server.accountByName(userName));
        SPUtils.putString(UIUtils.getContext(), Constants.KEY_USER_TOKEN, token);
        return token;
    }
}
