/*
 * Checks the invite screen for account 13800000001 against the stub server: its code and reward,
 * the invited friends, saving and previewing the QR image, and sharing. The setup logs in, builds
 * the activity and waits until the code text is filled, so every test starts with the invite data
 * loaded. The share tests also cover a missing network, where an alert replaces the share dialog,
 * and a server that never answered, where sharing opens nothing.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.project.renrenlexiang.activity.ImagePreviewActivity;
import com.project.renrenlexiang.activity.InviteFriendsActivity;
import com.project.renrenlexiang.activity.MyFriendsActivity;
import com.project.renrenlexiang.bean.ImagePreviewBean;
import com.project.renrenlexiang.bean.MyFriendsBean;
import com.project.renrenlexiang.view.dialog.InviteFriendDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();
    private InviteFriendsActivity mActivity;
    private TextView mCode;

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(mServer, "13800000001");
        mActivity = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        mCode = mActivity.findViewById(R.id.activity_invite_code);
        // A non-empty code label shows the invite request has come back and the views were filled.
        waitFor(() -> mCode.getText().length() > 0);
    }

    @Test
    public void showsThisAccountsCodeAndReward() {
        // The label is a prefix, two tab characters and the code.
        assertEquals("邀请码:\t\tK7Q2M9", mCode.getText().toString());
        // two seeded accounts registered with K7Q2M9
        assertEquals("我已经获得2.00元奖励",
                ((TextView) mActivity.findViewById(R.id.activity_invite_reward)).getText().toString());
    }

    @Test
    public void myFriendsListsTheInvitedAccounts() {
        mActivity.findViewById(R.id.mine_txt).performClick();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MyFriendsActivity.class.getName(), next.getComponent().getClassName());
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class, next).setup().get();
        // The list is looked up only once it exists, since it is absent until the friends have
        // loaded.
        waitFor(() -> friends.findViewById(R.id.activity_my_friends_list) != null);
        ListView list = friends.findViewById(R.id.activity_my_friends_list);
        // The two accounts invited with this code are listed in the server's order, 小红 then 阿强.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("小红", ((MyFriendsBean) list.getAdapter().getItem(0)).nikename);
        assertEquals("阿强", ((MyFriendsBean) list.getAdapter().getItem(1)).nikename);
    }

    @Test
    public void longPressSavesTheQrImageToTheGallery() {
        ImageView qr = mActivity.findViewById(R.id.activity_invite_QRimage);
        // The long press waits for the QR image to load, since saving needs a drawable.
        waitFor(() -> qr.getDrawable() != null);
        qr.performLongClick();
        // Saving announces the new file with a media scan broadcast, whose data URI gives the
        // saved file's path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(Uri.parse(scan.getDataString()).getPath());
        // The file must lie in the app's folder under Pictures and be non-empty, so an image was
        // really written.
        assertTrue(file.getParentFile().getPath().endsWith("Pictures/renrenlexiang"));
        assertTrue(file.length() > 0);
    }

    @Test
    public void tappingTheQrImagePreviewsIt() {
        mActivity.findViewById(R.id.activity_invite_QRimage).performClick();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        ImagePreviewBean bean = (ImagePreviewBean) next.getSerializableExtra(ImagePreviewActivity.KEY_IMAGEPREVIEW_BEAN);
        // The preview gets the QR image URL as the first entry of the bean's list, and the stub
        // server must hold a file under that path.
        assertEquals("http://img.service-host.example/invite/K7Q2M9.png", bean.arry.get(0));
        assertTrue(mServer.files.containsKey("invite/K7Q2M9.png"));
    }

    @Test
    public void shareOpensTheDialogThatSharesTheInvite() {
        mActivity.findViewById(R.id.activity_invite_friends_share).performClick();
        InviteFriendDialog dialog = (InviteFriendDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_invite_wxcircle).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sharing to the WeChat circle goes through a chooser whose wrapped send intent carries
        // the invite code in its text, and the dialog closes afterwards.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("K7Q2M9"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareWithoutNetworkShowsTheCentreDialogInstead() {
        ConnectivityManager cm = mActivity.getSystemService(ConnectivityManager.class);
        // With no active network the screen sees no connection when share is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        mActivity.findViewById(R.id.activity_invite_friends_share).performClick();
        assertEquals("亲,您的网络不太好哦!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InviteFriendDialog);
        // No share dialog and no started activity show that sharing stopped at the network alert.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void shareWithoutTheInviteOpensNoDialog() {
        // The server is stopped before this second screen is built, so its invite request fails
        // and a toast reports it; share then has no invite to offer.
        mServer.stop();
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        waitFor(() -> ShadowToast.showedToast("亲,您的网络状况不太好哦!"));
        activity.findViewById(R.id.activity_invite_friends_share).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof InviteFriendDialog);
    }
}
