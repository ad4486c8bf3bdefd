/*
 * Robolectric tests of how the app starts. With no stored token, the launcher activity starts the
 * login screen. With a token stored through TestSupport.logIn, the task fragment's WebView loads
 * the task page with that token. The application's crash handler passes a crash to the handler
 * that was installed before it, then starts the launcher again. ServerRule runs the stub server as
 * the app's proxy around each test.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.project.renrenlexiang.activity.LoginActivity;
import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.html.fragment.TaskFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();

    @Test
    public void withoutTokenTheLauncherOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCrashGoesToThePreviousHandlerThenRelaunches() {
        List<Throwable> seen = new ArrayList<>();
        // This recording handler is installed before MyApplication.onCreate runs, so it is the
        // previous handler that onCreate wraps; the assertion below requires that the crash
        // reaches it exactly once.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add(e));
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        Throwable crash = new IllegalStateException("crash");
        // The handler that onCreate installed is called directly instead of throwing, so the test
        // thread keeps running and can check both effects.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(Collections.singletonList(crash), seen);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTokenTheTaskPageLoadsWithIt() {
        String token = TestSupport.logIn(mServer, "13800000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskFragment fragment = (TaskFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_container);
        final WebView webView = fragment.getWebView();
        // The URL is set only after the app's work on pool threads, so the main looper is pumped
        // until the WebView records a load.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The token is expected directly after TASK_PAGE; the test adds no separator or parameter
        // name.
        assertEquals(TaskFragment.TASK_PAGE + token, shadowOf(webView).getLastLoadedUrl());
    }
}
