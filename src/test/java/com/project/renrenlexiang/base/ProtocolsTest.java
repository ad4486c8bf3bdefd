/*
 * Robolectric tests of the app's request classes against the local server that
 * TestSupport.ServerRule runs for each test. GET protocols return the parsed bean or null, and
 * they act on a non-zero errcode with a toast or an event. POST protocols also keep responses in a
 * memory map and a disk file until a timeout. ImageUploadProtocol reports each upload to its
 * listener. Each test registers this object on the default EventBus before it runs and unregisters
 * it after, so onEvent gathers every posted event in mEvents, and the assertions compare that list
 * in order.
 */
package com.project.renrenlexiang.base;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.project.renrenlexiang.TestSupport;
import com.project.renrenlexiang.bean.MeResult;
import com.project.renrenlexiang.protocol.GetUpTokenProtocol;
import com.project.renrenlexiang.protocol.MeProtocol;
import com.project.renrenlexiang.utils.FileUtils;
import com.project.renrenlexiang.utils.SPUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ProtocolsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final Gson mGson = new Gson();
    /**
     * A copy-on-write list, so the test can read it while onEvent appends to it from whichever
     * thread posts.
     */
    private final List<Object> mEvents = new CopyOnWriteArrayList<>();
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();

    /**
     * greenrobot EventBus 2.x delivers events to public methods named onEvent, matched by
     * parameter type, so an Object parameter records every event posted while this test is
     * registered.
     */
    public void onEvent(Object event) {
        mEvents.add(event);
    }

    /**
     * The smallest bean for the POST path: BaseBean supplies errcode, and the response's nikename
     * field fills this class.
     */
    public static class Me extends BaseBean {
        public String nikename;
    }

    static class MeByPost extends OutsideProtocolByPost<Me> {
        public String getInterfaceKey() { return "user/me"; }
        public void initReqParmasMap(JSONObject jsonObject) { }
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void getAnswersTheBeanOrActsOnTheErrcode() throws Exception {
        // A known token yields the account's bean. An unknown token yields null and posts the
        // message text "令牌失效" itself as a String event, not a bean.
        String token = TestSupport.logIn(mServer, "13800000001");
        assertEquals("小明", new MeProtocol().loadData(token).nikename);
        assertNull(new MeProtocol().loadData("not-a-token"));
        assertEquals(Arrays.asList("令牌失效"), mEvents);
        // Errcodes 1 to 5 map to these messages in order. Code 4 is posted as the second event,
        // after the one from the bad-token load, while the other codes show up as toasts.
        String[] toasts = {"服务器错误", "数据库连接失败", "您的账号已被冻结", "令牌失效", "没有携带令牌"};
        for (int i = 1; i <= 5; i++) {
            assertNull(new MeProtocol().parseData("{\"errcode\":" + i + "}", mGson));
            waitFor(() -> true);
            assertEquals(toasts[i - 1], i == 4 ? mEvents.get(1) : ShadowToast.getTextOfLatestToast());
        }
        // For errcode 7, GetUpTokenProtocol still returns the parsed bean, so its caller sees the
        // code. The generic GET protocol below returns null instead and toasts "服务器异常".
        assertEquals(7, new GetUpTokenProtocol().parseData("{\"errcode\":7}", mGson).errcode);
        assertNull(new NoCacheProtocolByGet<List<MeResult>>() {
            public String getInterfaceKey() { return "user/me"; }
        }.parseData("{\"errcode\":7}", mGson));
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void postCachesInMemoryAndOnDiskUntilTheTimeout() throws Exception {
        TestSupport.logIn(mServer, "13800000001");
        MeByPost protocol = new MeByPost();
        // With caching on, the first load goes to the server and fills both the memory map and a
        // file named after the key without its slash, "userme.0".
        protocol.setIsCache(true);
        assertEquals("小明", protocol.loadData().nikename);
        // The server's name changes here, so any later "小明" must come from a cache.
        mServer.accountByName("13800000001").nikename = "小刚";
        Map<String, String> memory = ((MyApplication) mContext).getCacheDataMap();
        // With memory emptied, the next load reads the disk file and refills memory, which the
        // load after the file is deleted relies on.
        memory.clear();
        assertEquals("小明", protocol.loadData().nikename);
        // With the disk copy deleted, the answer can only come from the memory entry refilled by
        // the previous load.
        assertTrue(new File(FileUtils.getDir("json"), "userme.0").delete());
        assertEquals("小明", protocol.loadData().nikename);
        memory.clear();
        // With memory cleared and a zero timeout, no cached copy counts as fresh, so the server's
        // new name comes back.
        protocol.setTimeOut(0);
        assertEquals("小刚", protocol.loadData().nikename);
    }

    @Test
    public void postErrcodesOneToSixArePostedUnlessCaching() throws Exception {
        // The server rejects this token: loadData returns null and posts a bean with errcode 4,
        // the first entry of the expected list.
        SPUtils.putString(mContext, "key_user_token", "not-a-token");
        MeByPost protocol = new MeByPost();
        assertNull(protocol.loadData());
        // Each errcode from 1 to 6 returns null and posts a BaseBean carrying that code. Errcode 0
        // parses into the bean.
        for (int i = 1; i <= 6; i++) {
            assertNull(protocol.parseData("{\"errcode\":" + i + "}", mGson));
        }
        assertEquals("a", protocol.parseData("{\"errcode\":0,\"nikename\":\"a\"}", mGson).nikename);
        // Once caching is on, an errcode still returns null but posts nothing, which is why the
        // expected list ends at 6 and not with another 3.
        protocol.setIsCache(true);
        assertNull(protocol.parseData("{\"errcode\":3}", mGson));
        List<Integer> codes = new ArrayList<>();
        for (Object event : mEvents) {
            codes.add(((BaseBean) event).errcode);
        }
        assertEquals(Arrays.asList(4, 1, 2, 3, 4, 5, 6), codes);
    }

    @Test
    public void postParsesAGenericTypeOnSuccess() {
        // The anonymous subclass supplies Map<String, Object> as the result type, so a success
        // body parses into a map keyed by the JSON field names.
        Map<String, Object> me = new OutsideProtocolByPost<Map<String, Object>>() {
            public String getInterfaceKey() { return "user/me"; }
            public void initReqParmasMap(JSONObject jsonObject) { }
        }.parseData("{\"errcode\":0,\"nikename\":\"a\"}", mGson);
        assertEquals("a", me.get("nikename"));
    }

    @Test
    public void uploadsReachTheListenerOrItsFailurePath() throws Exception {
        // The server accepts only tokens in its uploadTokens set; "up-1" is added there and also
        // stored as the app's upload token.
        byte[] image = {1, 2, 3};
        File file = new File(mContext.getCacheDir(), "a.png");
        Files.write(file.toPath(), image);
        mServer.uploadTokens.add("up-1");
        SPUtils.putString(mContext, "key_upload_token", "up-1");
        final List<String> calls = new CopyOnWriteArrayList<>();
        ImageUploadProtocol upload = new ImageUploadProtocol();
        upload.setOnUploadCompletionListener(new ImageUploadProtocol.OnUploadCompletionListener() {
            // A success records "hash,key" and a failure records the info text, so calls gains one
            // entry per finished upload.
            public void uploadCompletion(String hash, String key) { calls.add(hash + "," + key); }
            public void uploadFailture(String info) { calls.add(info); }
        });
        upload.uploadSingleImage(file);
        waitFor(() -> calls.size() == 1);
        String hash = calls.get(0).split(",")[0];
        // A single upload reports the content hash as both hash and key, and the server holds the
        // bytes under that hash.
        assertEquals(hash + "," + hash, calls.get(0));
        assertArrayEquals(image, mServer.files.get(hash));
        upload.uploadMultiImage(Collections.singletonList(file));
        waitFor(() -> calls.size() == 2);
        // the multi-image path passes the hash, then the stored key
        assertEquals(hash, calls.get(1).split(",")[0]);
        assertArrayEquals(image, mServer.files.get(calls.get(1).split(",")[1]));

        // "spent" is not in uploadTokens, so the server refuses the upload and the failure path
        // gets info containing status:401.
        SPUtils.putString(mContext, "key_upload_token", "spent");
        upload.uploadSingleImage(file);
        waitFor(() -> calls.size() == 3);
        assertTrue(calls.get(2).contains("status:401"));
    }
}
