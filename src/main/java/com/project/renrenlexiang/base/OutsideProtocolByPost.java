/*
 * Sends a JSON POST to one endpoint and parses the reply into the subclass's type argument, with
 * an optional two-level cache. When setIsCache(true) is set, loadData tries the application-wide
 * memory map, then a file whose first line is the write time in ms and whose second line is the
 * JSON. It goes to the network only when both miss. A successful network reply fills both caches
 * before parsing and then notifies the optional listener. parseData returns null for errcodes 1–6
 * and posts the envelope on EventBus unless caching is on.
 */
package com.project.renrenlexiang.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.utils.FileUtils;
import com.project.renrenlexiang.utils.IOUtils;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.Logger;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部json解析基类
 */
@SuppressWarnings("ALL")
public abstract class OutsideProtocolByPost<RESTYPE> {

    private long timeOut = TIMEOUT;//延迟时间
    private ProgressDialog mProgressDialog;
    public static final MediaType JSON = MediaType.parse("application/json");
    private RESTYPE mRestype;
    private Context context;

    public void setTimeOut(long timeOut) {
        // This only affects the age check on the file cache; memory entries are never aged.
        this.timeOut = timeOut;
    }

    /**
     * 加载数据
     *
     * @return
     */
    public RESTYPE loadData() throws IOException {
        return loadData(0);
    }

    public RESTYPE loadData(int index) throws IOException {
        // In memory, any entry for the key is returned with no age check, so once filled it serves
        // every later call in cache mode.
        if (mIsCache) {
            //当前为缓存模式,首先从内存中加载数据
            RESTYPE result = loadDataFromMem(index);
            if (result != null) {
                return result;
            } else {
                //如果内存中不能加载数据,就直接去硬盘
                RESTYPE localResult = loadDataFromLocal(index);
                // When the file is missing, expired, unreadable or parses to null, loading falls
                // through to the network.
                if (localResult != null) {
                    return localResult;
                }
            }
        }

        //直接访问网络
        RESTYPE result = postDataFromNet(index);
        if (result != null) {
            return result;
        }

        return null;
    }

    /**
     * 从内存中加载数据
     *
     * @param index
     */
    private RESTYPE loadDataFromMem(int index) {
        String generateCacheKey = generateCacheKey(index);
        // This assumes the application context is MyApplication. The map is shared, so all
        // instances producing the same cache key share entries.
        MyApplication application = (MyApplication) UIUtils.getContext();
        Map<String, String> cacheDataMap = application.getCacheDataMap();
        if (cacheDataMap.containsKey(generateCacheKey)) {
            String resultJson = cacheDataMap.get(generateCacheKey);
            Gson gson = new Gson();
            return parseData(resultJson, gson);
        }
        return null;
    }

    /**
     * 从本地加载数据
     */
    private RESTYPE loadDataFromLocal(int index) throws IOException {
        BufferedReader br = null;
        File cacheFile;
        try {
            cacheFile = getCacheFile(index);
            if (cacheFile.exists()) {
                br = new BufferedReader(new FileReader(cacheFile));
                String timeString = br.readLine();
                // A malformed first line throws here; the catch below swallows it and the method
                // returns null.
                long cacheInsertTime = Long.parseLong(timeString);
                long diffTime = System.currentTimeMillis() - cacheInsertTime;
                // Example: with timeOut 60000 and a file written at time t, a read at t+30000
                // gives a diff of 30000 and uses the file, while a read at t+90000 returns null.
                if (diffTime < timeOut) {
                    //读取有有效内容
                    String resultJson = br.readLine();
                    // Copying the file's JSON into memory lets the next call skip the disk.
                    writeData2Mem(index, resultJson);
                    Gson gson = new Gson();
                    return parseData(resultJson, gson);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(br);
        }

        return null;
    }

    private void writeData2Mem(int index, String resultJson) {
        String key = generateCacheKey(index);
        MyApplication application = (MyApplication) UIUtils.getContext();
        Map<String, String> cacheDataMap = application.getCacheDataMap();
        cacheDataMap.put(key, resultJson);
    }

    @NonNull
    private File getCacheFile(int index) {
        String path = FileUtils.getDir("json");
        // The file name is the cache key itself, e.g. "userinfo.0" in the "json" directory.
        String fileName = generateCacheKey(index);
        return new File(path, fileName);
    }

    /**
     * 从网络加载数据
     *
     * @param index
     * @return
     */
    private RESTYPE postDataFromNet(int index) throws IOException {
        OkHttpClient okHttpClient = initOkHttpClient();

        JSONObject jsonObject = new JSONObject();

        try {
            // A JSONException is only logged; the request is still sent with whatever fields were
            // put before it.
            initReqParmasMap(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("错误信息为:" + e.getMessage());
        }

        String json = jsonObject.toString();


        RequestBody body = RequestBody.create(JSON, json);

        LogUtils.e("post请求参数===============" + json);


        String url = "https://api.service-host.example/" + getInterfaceKey();

        LogUtils.e("post请求的url===============" + url);

        Logger.e("post请求的url===============" + url);

        Request request = new Request.Builder()
                .url(url)
                .header("token", SPUtils.getString(UIUtils.getContext(), "key_user_token"))
                .post(body)
                .build();
        // This blocks the calling thread, so loadData must run off the main thread.
        Response response = okHttpClient.newCall(request).execute();

        Logger.e("get请求的响应码" + getClass().getSimpleName() + "=" + response.code());

        if (response.isSuccessful()) {
            String resultJson = response.body().string();

            LogUtils.sf("返回的json数据为:" + resultJson);

            //将数据写到本机
            if (mIsCache) {
                writeData2Local(index, resultJson);
                writeData2Mem(index, resultJson);
            }

            Gson gson = new Gson();
            RESTYPE data = parseData(resultJson, gson);
            // Success is reported after parsing, even when parseData returned null for an errcode.
            if (listener != null) {
                listener.requestNetSuccess();
            }
            return data;
        } else {
            // On a non-2xx status the unread response is closed and the failure callback runs
            // before null is returned.
            response.close();
            if (listener != null) {
                listener.requestNetFailture();
            }
            return null;
        }
    }

    private void showToast() {

    }


    @NonNull
    private OkHttpClient initOkHttpClient() {
        return new OkHttpClient
                .Builder()
                .connectTimeout(Constants.TimeOut.CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(Constants.TimeOut.READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Constants.TimeOut.WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    private void writeData2Local(int index, String resultJson) {
        BufferedWriter bw = null;
        File cacheFile;
        try {
            cacheFile = getCacheFile(index);
            bw = new BufferedWriter(new FileWriter(cacheFile));
            bw.write("" + System.currentTimeMillis());
            bw.newLine();
            bw.write(resultJson);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(bw);
        }
    }

    @NonNull
    public String generateCacheKey(int index) {
        String interfaceKey = getInterfaceKey();
        // Slashes are stripped and the index is appended, so "user/info" with index 0 becomes
        // "userinfo.0".
        interfaceKey = interfaceKey.replaceAll("/", "");
        return interfaceKey + "." + index;
    }

    /**
     * 访问网络的方式
     *
     * @return
     */
    @NonNull
    public abstract String getInterfaceKey();

    public abstract void initReqParmasMap(JSONObject jsonObject) throws JSONException;


    private boolean mIsCache;

    /**
     * 解析json数据,泛型解析,手动指定
     *
     * @param resultJson
     * @param gson
     * @return
     */
    public RESTYPE parseData(String resultJson, Gson gson) {
        mResultJson = resultJson;

        Logger.e("------------------resultJson:" + resultJson);

        //找出最外层的泛型type
        Type type = ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];

        // This is a substring test on the raw text, not a check of a top-level field.
        if (resultJson.contains("errcode")) {
            //包含返回字段
            BaseBean baseBean = null;
            RESTYPE resData = null;
            // For a parameterized type the envelope is parsed separately. Otherwise the result is
            // cast to BaseBean, so a plain RESTYPE must extend BaseBean.
            if (type.toString().contains("<")) {
                //有待定泛型
                baseBean = gson.fromJson(resultJson, BaseBean.class);
                resData = gson.fromJson(resultJson, type);
            } else {
                //普通泛型
                resData = gson.fromJson(resultJson, type);
                baseBean = (BaseBean) resData;
            }

            // Codes 1 to 6 all yield null. Any other errcode returns the parsed data so the caller
            // can inspect it.
            if (baseBean.errcode == 1 ||  baseBean.errcode == 2 || baseBean.errcode == 3 || baseBean.errcode == 4 || baseBean.errcode == 5 ||  baseBean.errcode == 6 ) {

                // In cache mode no event is posted at all, for network replies as well as for
                // cached ones.
                if (!mIsCache) {
                    EventBus.getDefault().post(baseBean);
                }
                return null;
            }
            return resData;

        } else {
            //不包含返回字段
            return gson.fromJson(resultJson, type);
        }
    }

    /**
     * 是否使用缓存
     *
     * @param isCache
     */
    public void setIsCache(boolean isCache) {
        this.mIsCache = isCache;
    }

    /**
     * 在界面上展示提示信息(String)
     *
     * @param msg
     */
    protected void showToast(String msg) {
        // Posting to the UI handler lets this be called from the worker thread that runs loadData.
        UIUtils.getHandle().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UIUtils.getContext(), "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static final long TIMEOUT = Constants.PROTOCOL_LONG_TIMEOUT;


    /**
     * The listener is optional and is called only from the network path, never for cache hits.
     */
    private RequestNetFailtureListener listener;

    public void setRequestNetFailtureListener(RequestNetFailtureListener listener) {
        this.listener = listener;
    }

    private int mIndex;

    /**
     * Holds the last JSON passed to parseData, whether it came from memory, disk or the network.
     */
    private String mResultJson;

    /**
     * 获取json数据
     *
     * @return
     */
    public String getResultJson() {
        return mResultJson;
    }


    /**
     * Both callbacks run on the thread that called loadData, not on the main thread.
     */
    public interface RequestNetFailtureListener {
        void requestNetFailture();

        void requestNetSuccess();
    }
}
