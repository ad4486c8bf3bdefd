/*
 * Fetches one GET endpoint and turns the JSON body into the subclass's type argument, with no
 * caching. loadData may store a token; loadDataFromNet builds the URL from getInterfaceKey, adds a
 * query string from initReqParmasMap and runs the call synchronously. parseData then turns known
 * errcode values into toasts or an EventBus post and otherwise deserializes the body. The last raw
 * body is kept for getResultJson. OkHttp's execute() blocks, so loadData must be called off the
 * main thread.
 */
package com.project.renrenlexiang.base;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.utils.HttpUtils;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("ALL")
public abstract class NoCacheProtocolByGet<RESTYPE> {

    private long timeOut = TIMEOUT;//延迟时间
    private boolean isSelfSetUrl;
    private boolean mIsCache;
    private String mResultJson;
    private String mToken;

    /**
     * 为true时getInterfaceKey()返回的是完整的地址
     */
    public void setIsSelfSetUrl(boolean isSelfSetUrl) {
        this.isSelfSetUrl = isSelfSetUrl;
    }

    /**
     * 不带令牌加载数据(令牌由子类的参数带上)
     */
    public RESTYPE loadData() throws IOException {
        return loadData(0);
    }

    /**
     * The token stays in the field, so a later loadData() without a token reuses the last one set,
     * or null if none was ever set.
     */
    public RESTYPE loadData(String token) throws IOException {
        this.mToken = token;
        return loadData(0);
    }

    /**
     * 加载数据
     *
     * @return
     */
    public RESTYPE loadData(int index) throws IOException {
        // A null result means either a non-2xx status or an errcode that parseData handled. An
        // IOException from the call propagates to the caller.
        RESTYPE result = loadDataFromNet(index);
        if (result != null) {
            return result;
        } else {
            return null;
        }
    }

    @NonNull
    private OkHttpClient initOkHttpClient() {
        // A new client is built for every request, with connect, read and write timeouts taken in
        // milliseconds from Constants.
        return new OkHttpClient
                .Builder()
                .connectTimeout(Constants.TimeOut.CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(Constants.TimeOut.READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Constants.TimeOut.WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * 从网络加载数据
     *
     * @param index
     * @return
     */
    private RESTYPE loadDataFromNet(int index) throws IOException {
        OkHttpClient okHttpClient = initOkHttpClient();

        String url;
        // When self-set is false, getInterfaceKey is treated as a relative path under the fixed
        // base address; when true, it must be a full URL.
        if (!isSelfSetUrl) {
            url = "https://api.service-host.example/" + getInterfaceKey();
        } else {
            url = getInterfaceKey();
        }

        Map<String, Object> parmasMap = new HashMap<>();
        initReqParmasMap(parmasMap);
        String urlParamsByMap = HttpUtils.getUrlParamsByMap(parmasMap);

        // The "?" is always appended, so the query string comes only from what initReqParmasMap
        // put in the map.
        url = url + "?" + urlParamsByMap;

        //只记录不带参数的地址,参数中含有令牌
        LogUtils.e("get请求的url=======" + url.substring(0, url.indexOf('?')));

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // This blocks the calling thread until the response arrives or a timeout throws.
        Response response = okHttpClient.newCall(request).execute();

        LogUtils.e("get请求的响应码==" + response.code());

        // string() consumes and closes the body. The failure branch closes the response explicitly
        // because its body is never read.
        if (response.isSuccessful()) {
            String middleResultJson = response.body().string();
            LogUtils.sf("get请求返回的数据为:" + middleResultJson);
            Gson gson = new Gson();
            return parseData(middleResultJson, gson);
        } else {
            response.close();
            return null;
        }
    }

    public void initReqParmasMap(Map<String, Object> parmasMap) {
        // Subclasses that override this must call super or add "token" themselves, or the request
        // goes out without it.
        parmasMap.put("token", mToken);
    }

    @NonNull
    public abstract String getInterfaceKey();


    /**
     * 解析json数据,泛型解析,手动指定
     *
     * @param resultJson
     * @param gson
     * @return
     */
    public RESTYPE parseData(String resultJson, Gson gson) {
        mResultJson = resultJson;
        // Reads the type argument from the direct superclass. A subclass must extend this class
        // directly with a concrete argument; a raw or indirect subclass makes this cast throw.
        Type type = ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];

        // This is a plain substring test, so any body containing "errcode" anywhere takes this
        // branch.
        if (resultJson.contains("errcode")) {
            BaseBean baseBean;
            baseBean = gson.fromJson(resultJson, BaseBean.class);
            if (baseBean.errcode == 1) {
                showToast("服务器错误");
                return null;
            } else if (baseBean.errcode == 2) {
                showToast("数据库连接失败");
                return null;
            } else if (baseBean.errcode == 3) {
                showToast("您的账号已被冻结");
                return null;
            } else if (baseBean.errcode == 4) {
                // Code 4 produces no toast; instead the string "令牌失效" is posted on the default
                // EventBus for String subscribers.
                EventBus.getDefault().post("令牌失效");
                return null;
            } else if (baseBean.errcode == 5) {
                showToast("没有携带令牌");
                return null;
            } else {
                //其他错误码,继续往下走
                if (type.toString().contains("<")) {
                    //有待定泛型
                    showToast("服务器异常");
                    return null;
                }
            }
            // 其他错误码按请求的类型返回, 由调用者判断错误码
            return gson.fromJson(resultJson, type);
        } else {
            //不包含返回字段
            return gson.fromJson(resultJson, type);
        }
    }

    /**
     * 弹出土吐司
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

    /**
     * 缓存超时时间
     */
    private static final long TIMEOUT = Constants.PROTOCOL_LONG_TIMEOUT;

    /**
     * 获取json数据
     *
     * @return
     */
    public String getResultJson() {
        return mResultJson;
    }
}
