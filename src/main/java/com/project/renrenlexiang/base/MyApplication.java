/*
 * Sets up process-wide state at startup and keeps it in static fields. onCreate stores the
 * application context and a main-thread Handler, then sets up layout scaling, sharing, the WeChat
 * and QQ SDK objects, a StrictMode VM policy, logging, a crash handler and city data. When a user
 * token is saved, onCreate also starts a profile refresh. refreshMeData runs RefreshMeDataTask on
 * a pool thread, which loads a MeResult with MeProtocol, stores it in mMeResult and posts it on
 * EventBus. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.project.renrenlexiang.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.project.renrenlexiang.MainActivity;
import com.project.renrenlexiang.bean.MeResult;
import com.project.renrenlexiang.bean.WxPayInfo;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.MeProtocol;
import com.project.renrenlexiang.utils.Logger;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.utils.share.wxshare.HongRenShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zhy.autolayout.config.AutoLayoutConifg;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    public static WxPayInfo mWxPayInfo;
    public static Tencent mTencent;

    public static MeResult mMeResult;
    public static boolean isMeDataRefresh = false;
    public static boolean isNeedLoadHomeData = false;
    private Map<String, String> mCacheDataMap = new HashMap<>();

    public Map<String, String> getCacheDataMap() {
        return mCacheDataMap;
    }

    /**
     * Both stay null until onCreate runs.
     */
    private static Context mContext;
    private static Handler mHandler;

    public static Context getContext() {
        return mContext;
    }

    // Not named getMainThreadHandler(): a static method of that name cannot compile against
    // ContextWrapper's instance method getMainThreadHandler() of API 26 and up.
    public static Handler getMainHandler() {
        return mHandler;
    }

    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();

        AutoLayoutConifg.getInstance().useDeviceSize();

        mContext = getApplicationContext();


        // Created in onCreate on the main thread, so it posts to the main looper; LoadingPager
        // uses it to return results to the UI.
        mHandler = new Handler();

        //分享的初始化
        HongRenShareUtils.init(this);

        //微信SDK的初始化
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        // 将该app注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        //QQ分享的初始化
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }


        //需要判断用户是否登录,然后刷新Me部分的数据
        if (!TextUtils.isEmpty(SPUtils.getString(UIUtils.getContext(), "key_user_token"))) {
            // refreshMeData checks the token again itself before starting the task.
            refreshMeData();
        }

        //初始化少许日志的框架
        Logger.openAll();


        // Installed after the SDKs are set up, so crashes from here on go through the handler.
        initCrashHandler();
        //提前加载地址三级地址数据
        CityListLoader.getInstance().loadCityData(mContext);
        CityListLoader.getInstance().loadProData(mContext);
    }

    public static boolean refreshMeData() {
        // Returns true once a refresh is queued; it does not wait for the load to finish.
        if (!TextUtils.isEmpty(SPUtils.getString(UIUtils.getContext(), "key_user_token"))) {
            RefreshMeDataTask refreshMeDataTask = new RefreshMeDataTask();
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(refreshMeDataTask);

            return true;
        }
        return false;
    }



    private static class RefreshMeDataTask implements Runnable {

        /**
         * One MeProtocol shared by every task, created on the first run.
         */
        private static MeProtocol mProtocol;

        @Override
        public void run() {
            if (mProtocol == null) {
                mProtocol = new MeProtocol();
                isMeDataRefresh = true;

            }
            // Set on every run whether or not the load succeeds; nothing here sets it back to
            // false.
            isMeDataRefresh = true;
            try {
                // The token is read again at run time, so the value used is whatever is stored
                // when the task runs.
                mMeResult = mProtocol.loadData(SPUtils.getString(UIUtils.getContext(), "key_user_token"));
                //通知数据刷新

                EventBus.getDefault().post(mMeResult);

            } catch (Exception e) {
                // On failure mMeResult keeps its previous value and no event is posted.
                e.printStackTrace();

            }
        }


    }

    /**
     * 配置 MultiDex
     *
     * @param contextMy
     */

    @Override
    protected void attachBaseContext(Context contextMy)
    {
        super.attachBaseContext(contextMy);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate.
        MultiDex.install(this);
    }


   
    private void initCrashHandler() {
        // Any uncaught exception on any thread goes first to the previously installed default
        // handler (on a device the system's, which reports it and ends the process); should that
        // handler return, MainActivity is relaunched in a new task and the process killed.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        restartHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
                restartApp();
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
    }
   
    public void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
       
        // Ending this process comes after the restart intent has been sent.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    private Thread.UncaughtExceptionHandler restartHandler;
   

        
}
