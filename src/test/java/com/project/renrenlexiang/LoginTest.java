/*
 * Tests the login screen and the password change screen against the stub server. A good login must
 * start the main screen and store the token and user name, and building that main screen must then
 * fetch the profile into the stored preferences. An empty password is refused locally with a
 * toast, a wrong one with the server's message, and a password change must reach the server's
 * account.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.project.renrenlexiang.activity.LoginActivity;
import com.project.renrenlexiang.activity.ModifyPswActivity;
import com.project.renrenlexiang.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();
    private LoginActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps submit, the same path a user takes.
     */
    private void logIn(String name, String psw) {
        ((EditText) mActivity.findViewById(R.id.activity_login_name)).setText(name);
        ((EditText) mActivity.findViewById(R.id.activity_login_psw)).setText(psw);
        mActivity.findViewById(R.id.activity_login_submit).performClick();
    }

    @Test
    public void seededAccountLogsInAndTheProfileIsStored() {
        logIn("13800000001", "123456");
        // The main screen starts only after the login answer returns, so the test waits for a
        // started activity before taking it.
        waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Context context = mActivity.getApplicationContext();
        String token = SPUtils.getString(context, "key_user_token");
        // The stored token must be one the server issued for account 1001.
        assertEquals("1001", mServer.accountByToken(token).user_id);
        assertEquals("13800000001", SPUtils.getString(context, "key_user_name"));

        // Building the main screen from the started intent triggers the profile load; the nickname
        // key being filled marks that it finished.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> !SPUtils.getString(context, "nikename").isEmpty());
        assertEquals("1001", SPUtils.getString(context, "user_id"));
        assertEquals("120.50", SPUtils.getString(context, "usemoney"));
        assertEquals("北京", SPUtils.getString(context, "cityname"));
        // The grade is stored as an int under "garde"; the default of -1 shows whether it was
        // written at all.
        assertEquals(1, SPUtils.getInt(context, "garde", -1));
        assertEquals("http://img.service-host.example/avatar/1001.png", SPUtils.getString(context, "key_user_imageurl"));
    }

    @Test
    public void emptyPasswordIsRefusedWithAToast() {
        logIn("13800000001", "");
        // No wait is needed here, since this refusal comes before any request is sent.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() {
        logIn("13800000001", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login stores no token, and an absent token reads back as an empty string.
        assertEquals("", SPUtils.getString(mActivity, "key_user_token"));
    }

    @Test
    public void modifyPswChangesThePasswordOnTheServer() {
        // ACTION_LOGIN_PSW selects the login password mode of the change screen.
        ModifyPswActivity activity = Robolectric.buildActivity(ModifyPswActivity.class,
                new Intent().setAction(ModifyPswActivity.ACTION_LOGIN_PSW)).setup().get();
        ((EditText) activity.findViewById(R.id.activity_modify_psw_name)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.activity_modify_psw_old)).setText("123456");
        ((EditText) activity.findViewById(R.id.activity_modify_psw_new)).setText("new-psw");
        activity.findViewById(R.id.activity_modify_psw_submit).performClick();
        // The screen finishes once the server accepts the change, so the account is read only
        // after that.
        waitFor(activity::isFinishing);
        assertEquals("new-psw", mServer.accountByName("13800000001").password);
    }
}
