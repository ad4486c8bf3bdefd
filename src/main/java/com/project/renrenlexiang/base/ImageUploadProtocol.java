/*
 * Uploads image files to Qiniu storage through its Android SDK and reports each result to an
 * optional listener. Both methods build a new UploadManager per call and read the upload token
 * through SPUtils. uploadMultiImage starts one put per file with a generated key;
 * uploadSingleImage starts one put with a null key. Each completion handler parses the JSON reply
 * into a QiniuUpBean and passes its hash and key to uploadCompletion. When no reply body arrives
 * it calls uploadFailture with the response info. Because puts return before the uploads finish,
 * results arrive later through these handlers.
 */
package com.project.renrenlexiang.base;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.project.renrenlexiang.bean.QiniuUpBean;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：上传图片到七牛云的协议
 */

public class ImageUploadProtocol {

    /**
     * Read when each upload completes, not when it starts, so the listener in place at completion
     * is the one called.
     */
    private OnUploadCompletionListener mListener;

    /**
     * 上传多张图片
     *
     * @param fileList
     */

    public void uploadMultiImage(List<File> fileList) {
        // Files over putThreshhold (1 MB) are sent in 512 KB chunks, so a 3 MB file goes up as six
        // chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(20)           // 链接超时
                .responseTimeout(60)         // 服务器响应超时
                .build();

        UploadManager uploadManager = new UploadManager(config);

        // One token serves every file in the batch.
        String token = SPUtils.getString(UIUtils.getContext(), "key_upload_token");

        for (int i = 0; i < fileList.size(); i++) {

            // Looked up again for each file; its value prefixes every generated key.
            String androidId = getAndroidId(UIUtils.getContext());

            // Each file's key is the device ID followed by the current time in milliseconds and the
            // file's index, so files sent within the same millisecond still get distinct keys.
            String key = androidId + String.valueOf(System.currentTimeMillis()) + i;


            File file = fileList.get(i);
            // Integer division truncates, so a 1500-byte file logs as 1 KB.
            Log.d("imgesize", "(KB):" + (file.length()) / (1024));

            file.getUsableSpace();


            Log.e("File", "" + file);

            // put returns at once; the handler below runs when this file's upload ends, once per
            // file.
            uploadManager.put(file, key, token, new UpCompletionHandler() {

                @Override

                public void complete(String key, ResponseInfo info, JSONObject res) {

                    //res包含hash、key等信息，具体字段取决于上传策略的设置。

                    if (info.isOK()) {

                        LogUtils.e("七牛返回的key:" + key);

                    } else {

                        Log.i("qiniu", "Upload Fail");

                    }

                    LogUtils.e("七牛返回的info:" + info + "------res:" + res);
                    Gson gson = new Gson();
                    // A null res is treated as failure here: the user sees a toast and the
                    // listener is told along with the response info text.
                    if (res != null) {
                        // Only hash and key are read from the parsed reply.
                        QiniuUpBean qiniuUpBean = gson.fromJson(res.toString(), QiniuUpBean.class);
                        if (mListener != null) {
                            mListener.uploadCompletion(qiniuUpBean.hash, qiniuUpBean.key);
                        }
                    }
                    else {
                        UIUtils.showToast("上传失败");
                        if (mListener != null) {
                            mListener.uploadFailture(info.toString());
                        }
                    }
                }

            }, null);

        }

    }


    /**
     * 上传单张图片
     *
     * @param file
     */
    public void uploadSingleImage(File file) {
        // Lower limits than the multi-image path: files over 512 KB go in 256 KB chunks, and the
        // connect timeout is 10 rather than 20.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)         // 服务器响应超时
                .recorder(null)           // recorder分片上传时，已上传片记录器
                .build();

        UploadManager uploadManager = new UploadManager(config);

        // With no key given, the stored name is chosen on the server side and comes back in res,
        // which the handler reads as qiniuUpBean.key.
        String key = null;

        String token = SPUtils.getString(UIUtils.getContext(), "key_upload_token");

        uploadManager.put(file, key, token, new UpCompletionHandler() {

            @Override

            public void complete(String key, ResponseInfo info, JSONObject res) {

                //res包含hash、key等信息，具体字段取决于上传策略的设置。

                if (info.isOK()) {

                    LogUtils.e("七牛返回的key:" + key);

                } else {

                    Log.i("qiniu", "Upload Fail");

                }

                LogUtils.e("七牛返回的info:" + info + "------res:" + res);
                Gson gson = new Gson();
                if (res != null) {
                    QiniuUpBean qiniuUpBean = gson.fromJson(res.toString(), QiniuUpBean.class);
                    if (mListener != null) {
                        mListener.uploadCompletion(qiniuUpBean.hash, qiniuUpBean.key);

                    }
                }
                else {
                    // As on the multi-image path, a failure reaches the listener along with the
                    // response info text.
                    if (mListener != null) {
                        mListener.uploadFailture(info.toString());
                    }

                }
            }

        }, null);

    }


    public interface OnUploadCompletionListener {
        void uploadCompletion(String hash, String key);

        void uploadFailture(String info);
    }

    public void setOnUploadCompletionListener(OnUploadCompletionListener listener) {

        this.mListener = listener;
    }

    /**
     * Reads ANDROID_ID through Settings.System.getString using the Settings.Secure key name.
     */
    public static String getAndroidId(Context ctx) {
        return Settings.System.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

}
