/*
 * Sends one POST to the stub server's profile key while the main screen exists and checks the
 * dialog that the server's error answer brings up. A stored token the server never issued leads to
 * the token dialog, whose confirm clears the token and opens login and whose message link opens
 * login and then the password change. A frozen account leads to the freeze dialog with the
 * server's own message.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.project.renrenlexiang.activity.LoginActivity;
import com.project.renrenlexiang.activity.ModifyPswActivity;
import com.project.renrenlexiang.base.BaseBean;
import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.view.dialog.TokenInvalidDialog;
import com.project.renrenlexiang.view.dialog.UserFreezeDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;


/** A POST answered with a token error reaches the screen on show through EventBus. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorDialogTest {
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();

    /** Any POST that carries the stored token; the profile key checks it. */
    static class ProfileByPost extends OutsideProtocolByPost<BaseBean> {
        @NonNull
        @Override
        public String getInterfaceKey() {
            return "user/me";
        }

        /**
         * The body stays empty; only the stored token sent with the POST matters here.
         */
        @Override
        public void initReqParmasMap(JSONObject jsonObject) {
        }
    }

    private Dialog postFromMainScreen() {
        // The main screen is built first so a screen is on show to receive the error event and
        // open the dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The POST runs on a pool thread while the test thread waits below for the dialog.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(() -> {
            try {
                new ProfileByPost().loadData();
            } catch (Exception e) {
                // Checked exceptions from loadData are rethrown unchecked because a Runnable
                // cannot throw them.
                throw new IllegalStateException(e);
            }
        });
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog must be showing, not merely created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tokenInvalidDialogConfirmOpensLoginWithTheTokenCleared() {
        // A token the server never issued makes the POST answer with a token error.
        SPUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "key_user_token", "not-a-token");
        Dialog dialog = postFromMainScreen();
        assertTrue(dialog instanceof TokenInvalidDialog);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // Confirm clears the stored token as well as opening login.
        assertEquals("", SPUtils.getString(dialog.getContext(), "key_user_token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenInvalidSpanOpensLoginThenModifyPassword() {
        SPUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "key_user_token", "not-a-token");
        TextView message = postFromMainScreen().findViewById(R.id.dialog_message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        // Robolectric hands the started intents back newest first: modify password lies on login.
        ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        Intent modify = app.getNextStartedActivity();
        assertEquals(ModifyPswActivity.class.getName(), modify.getComponent().getClassName());
        // The password change screen opens in its login password mode.
        assertEquals(ModifyPswActivity.ACTION_LOGIN_PSW, modify.getAction());
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frozenAccountShowsTheServersMessage() {
        // This account logs in for real, so a valid token reaches the server, which answers that
        // the account is frozen.
        TestSupport.logIn(mServer, "13800000004");
        Dialog dialog = postFromMainScreen();
        assertTrue(dialog instanceof UserFreezeDialog);
        assertEquals("您的账号已被冻结,请联系客服",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }
}
