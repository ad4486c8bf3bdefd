/*
 * Drives AuthActivity under Robolectric against a local server to check real-name and
 * WeChat-friends submissions: input checks and their order, image picking and previews, uploads of
 * each picked image, the single submission a successful run stores, and recovery when a token
 * request or upload is refused. Each test logs in the same account first and works through the
 * activity's views, dialogs and result intent rather than its internals.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.project.renrenlexiang.activity.AuthActivity;
import com.project.renrenlexiang.activity.ImagePreviewActivity;
import com.project.renrenlexiang.bean.ImagePreviewBean;
import com.project.renrenlexiang.view.EditItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubserver.AuthRoutes;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * The server each test talks to; files holds uploaded bytes by key and accountByName exposes
     * stored submissions.
     */
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();

    @Before
    public void setUp() throws Exception {
        // Logs in as the account the assertions read; camera permission is granted here and
        // withdrawn only in the last test.
        TestSupport.logIn(mServer, "13800000001");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Opens the screen for the given action, fills the two input fields and picks the given number
     * of images; first and second are name and ID number, or WeChat number and friend count,
     * depending on the action.
     */
    private AuthActivity launch(String action, String first, String second, int images) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class).setAction(action);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        type(activity, R.id.activity_real_name_name, first);
        type(activity, R.id.activity_real_name_IDCard, second);
        for (int i = 0; i < images; i++) {
            pickImage(activity, i);
        }
        return activity;
    }

    private void type(Activity activity, int id, String text) {
        // Inputs are EditItemView wrappers, so the text goes into their inner edit field.
        EditItemView item = activity.findViewById(id);
        ((EditText) item.findViewById(R.id.view_edit_item_edit)).setText(text);
    }

    /** Chooses "from the gallery" and answers the picker with a small file of the cache dir. */
    private void pickImage(AuthActivity activity, int i) throws IOException {
        activity.findViewById(R.id.activity_real_name_choose_photo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_select_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "pick" + i + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // Width 4+i makes every picked file different, e.g. pick0 is 4x4 and pick2 is 6x4.
        android.graphics.Bitmap.createBitmap(4 + i, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Answers the pending gallery request as if the user had chosen this file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Moves the clock on so successive picks happen at distinct times.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
    }

    private static boolean uploadsDone() {
        // True once no live thread carries the upload thread name, i.e. every upload thread has
        // ended.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("qiniu-upload"));
    }

    /** Waits up to two seconds for the condition without running the main looper. */
    private static void waitWithoutLooper(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 10 ms give the two seconds; on timeout it returns quietly and the next
        // assertion reports the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void realNameSubmitStoresThreeImagesAndOneSubmission() throws Exception {
        // Three images are the minimum a real-name submission accepts, as the checks test shows.
        AuthActivity activity = launch("action_auth_real_name", "张三", "110101199001011234", 3);
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.activity_real_name_container)).getChildCount());
        activity.findViewById(R.id.activity_real_name_submit).performClick();
        // Taken right after the click, so it is the loading dialog the submit opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        // the uploads report back while the server holds the submit; then, with the main looper
        // still, the page must not be finished before its result is set
        waitWithoutLooper(() -> mServer.files.size() == 3 && uploadsDone());
        // Holds the server object's lock while waiting for the dialog to close.
        synchronized (mServer) {
            waitFor(() -> !loading.isShowing());
        }
        waitWithoutLooper(activity::isFinishing);
        // If the page finished without the looper, its result intent must already be set; a page
        // not yet finished also passes here.
        assertTrue(!activity.isFinishing() || shadowOf(activity).getResultIntent() != null);
        // Then both must hold once normal processing resumes.
        waitFor(() -> shadowOf(activity).getResultIntent() != null && activity.isFinishing());
        assertEquals("审核中", shadowOf(activity).getResultIntent().getStringExtra(AuthActivity.AUTH_RESULT));
        assertEquals(3, mServer.files.size());
        AuthRoutes.Submission submission = mServer.accountByName("13800000001").submissions.get(0);
        assertEquals(1, mServer.accountByName("13800000001").submissions.size());
        assertEquals("张三", submission.name);
        assertEquals("110101199001011234", submission.idcard);
        assertEquals("审核中", submission.state);
        // The images must be exactly the keys of the uploaded files, none missing and none extra.
        assertEquals(mServer.files.keySet(), new HashSet<>(submission.images));
    }

    @Test
    public void anIdNumberAlreadyVerifiedGetsTheToast() throws IOException {
        // The ID number is registered under a different account, so the check must look across
        // accounts.
        AuthRoutes.Submission verified = new AuthRoutes.Submission();
        verified.idcard = "110101199001011234";
        mServer.accountByName("13800000002").submissions.add(verified);
        AuthActivity activity = launch("action_auth_real_name", "张三", "110101199001011234", 3);
        activity.findViewById(R.id.activity_real_name_submit).performClick();
        // The three uploads still happen before the duplicate is rejected.
        waitFor(() -> mServer.files.size() == 3);
        waitFor(() -> activity.isFinishing() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("亲，你输入身份证已经认证过了", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the logged-in account with no submission.
        assertEquals(0, mServer.accountByName("13800000001").submissions.size());
    }

    @Test
    public void submitChecksRefuseInTheCodesOrder() throws IOException {
        AuthActivity activity = launch("action_auth_real_name", "", "", 0);
        // Each row is name, ID number and expected toast, and each row satisfies one more check,
        // so a wrong order shows up as the wrong toast; the third ID has 14 characters, short of
        // the 18 of the fourth.
        String[][] steps = {{"", "", "请输入姓名"}, {"张三", "", "请输入身份证号码"},
                {"张三", "11010119900101", "请输入正确的身份证号码"}, {"张三", "110101199001011234", "请选择图片哟~"}};
        for (String[] step : steps) {
            type(activity, R.id.activity_real_name_name, step[0]);
            type(activity, R.id.activity_real_name_IDCard, step[1]);
            activity.findViewById(R.id.activity_real_name_submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // One image passes the empty check but fails the three-image minimum.
        pickImage(activity, 0);
        activity.findViewById(R.id.activity_real_name_submit).performClick();
        assertEquals("请至少选择3张图片哟~", ShadowToast.getTextOfLatestToast());
        // No refused step ever asks for an upload token.
        assertEquals(0, mServer.uploadTokens.size());
    }

    @Test
    public void wxFriendsSubmitStoresOneImage() throws IOException {
        // This action relabels the first field as the WeChat number and uses the second for the
        // friend count.
        AuthActivity activity = launch("action_auth_wx_friends", "", "", 0);
        TextView des = activity.findViewById(R.id.activity_real_name_name).findViewById(R.id.view_edit_item_des);
        assertEquals("微信号码", des.getText().toString());
        activity.findViewById(R.id.activity_real_name_submit).performClick();
        assertEquals("请输入微信号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.activity_real_name_name, "wx_zhang");
        type(activity, R.id.activity_real_name_IDCard, "320");
        // A single image is enough here, unlike the three of the real-name path.
        pickImage(activity, 0);
        activity.findViewById(R.id.activity_real_name_submit).performClick();
        waitFor(() -> mServer.files.size() == 1);
        waitFor(() -> activity.isFinishing() && shadowOf(activity).getResultIntent() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("审核中", shadowOf(activity).getResultIntent().getStringExtra(AuthActivity.AUTH_RESULT));
        AuthRoutes.Submission submission = mServer.accountByName("13800000001").submissions.get(0);
        assertEquals("wx_zhang", submission.wxnumber);
        // The friend count is stored as text, exactly as typed.
        assertEquals("320", submission.friendcount);
        assertEquals(1, mServer.files.size());
        assertEquals(mServer.files.keySet(), new HashSet<>(submission.images));
    }

    @Test
    public void thumbnailOpensThePreviewAndCanBeDeleted() throws IOException {
        // Deleting pick0 leaves pick1, which must then open the preview at index 0.
        AuthActivity activity = launch("action_auth_real_name", "", "", 2);
        ViewGroup container = activity.findViewById(R.id.activity_real_name_container);
        container.getChildAt(0).findViewById(R.id.view_photo_delete).performClick();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).findViewById(R.id.view_photo_image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewBean bean = (ImagePreviewBean) preview.getSerializableExtra("key_imagepreview_bean");
        assertEquals(0, bean.index);
        // The preview list drops the deleted path, so its first entry is pick1.
        assertTrue(bean.arry.get(0).endsWith("pick1.png"));
    }

    @Test
    public void aFailedTokenOrUploadClosesTheDialogAndARetrySendsItsOwnImages() throws Exception {
        // One counter spans both routes, so call numbers trace the order: try 1 asks for a token
        // on call 1 and is refused; try 2 gets its token on call 2 and uploads on calls 3 to 5, of
        // which call 3 is refused.
        AtomicInteger calls = new AtomicInteger();
        // refused: the first token request and the first upload of the second try
        mServer.register("qiniu/uptoken", r -> calls.incrementAndGet() == 1 ? null : Collections.singletonMap("token", "t"));
        mServer.register("upload", r -> {
            if (calls.incrementAndGet() == 3) {
                return null;
            }
            // Successful uploads are stored under the key the client sent.
            String key = new String(r.parts.get("key"), StandardCharsets.UTF_8);
            mServer.files.put(key, r.parts.get("file"));
            return Collections.singletonMap("key", key);
        });
        AuthActivity activity = launch("action_auth_real_name", "张三", "110101199001011234", 3);
        // The first submit fails at the token and the second at an upload; each must close the
        // loading dialog and show its own toast.
        for (String toast : new String[]{"提交失败", "上传失败"}) {
            activity.findViewById(R.id.activity_real_name_submit).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing() && toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // a retry submits only its own uploads
        waitFor(() -> calls.get() == 5 && uploadsDone());
        // Clearing leaves only what the third try uploads, so its submission must list those keys
        // and none from try 2.
        mServer.files.clear();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        activity.findViewById(R.id.activity_real_name_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(mServer.files.keySet(), new HashSet<>(mServer.accountByName("13800000001").submissions.get(0).images));
    }

    @Test
    public void onlyShownPhotosAreListedAndTheCameraNeedsItsPermission() throws IOException {
        AuthActivity activity = launch("action_auth_real_name", "", "", 0);
        activity.findViewById(R.id.activity_real_name_choose_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_camera).performClick();
        // A cancelled camera result must add no thumbnail.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.activity_real_name_choose_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_gallery).performClick();
        // gone.png is never written, so this pick must be ignored.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.png"))));
        pickImage(activity, 0);
        ViewGroup container = activity.findViewById(R.id.activity_real_name_container);
        container.getChildAt(0).findViewById(R.id.view_photo_image).performClick();
        ImagePreviewBean bean = (ImagePreviewBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("key_imagepreview_bean");
        // Only the one real file is listed.
        assertEquals(1, bean.arry.size());
        assertTrue(bean.arry.get(0).endsWith("pick0.png"));

        // With camera permission withdrawn, the choose dialog hides its camera option.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.activity_real_name_choose_photo).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_camera).getVisibility());
    }
}
