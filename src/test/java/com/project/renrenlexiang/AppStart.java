/*
 * Walks the app from launch to the home screen against a local server: the launcher sends to
 * login, a seeded account signs in, and the home screen's task page and stored profile are
 * printed. Each screen is built from the intent the previous one started, so the activities run in
 * the order a user would see them.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.project.renrenlexiang.activity.LoginActivity;
import com.project.renrenlexiang.html.fragment.TaskFragment;
import com.project.renrenlexiang.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The start command (see README): the stand-in server up, the app launched in Robolectric, a
 * seeded account logged in on the login screen, and what the home screen shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before any activity so the app's first requests already find the server.
        StubServer server = new StubServer().startAsProxy();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the launcher's started intent, which becomes the login screen's intent.
        Intent toLogin = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launcher opened " + toLogin.getComponent().getShortClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.activity_login_psw)).setText("123456");
        login.findViewById(R.id.activity_login_submit).performClick();
        // peek leaves the intent queued so the next step can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        TaskFragment task = (TaskFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_container);
        WebView webView = task.getWebView();
        // Waits for both the page load and the saved nikename, so neither line below prints an
        // empty value.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null
                && !SPUtils.getString(home, "nikename").isEmpty());
        System.out.println("home screen: " + home.getClass().getSimpleName() + " showing "
                + task.getClass().getSimpleName());
        System.out.println("  task page: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("  signed in: " + SPUtils.getString(RuntimeEnvironment.getApplication(), "nikename")
                + " (" + SPUtils.getString(home, "cityname") + "), balance "
                + SPUtils.getString(home, "usemoney"));
        // Stops the server once the output is printed.
        server.stop();
    }
}
