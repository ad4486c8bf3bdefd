/**
 * Stand-in for Qiniu's UploadManager (the real SDK's zone lookup needs an unreachable HTTPS
 * host, so the members the app calls are replaced): put() sends the file as one multipart
 * form upload over plain HTTP with OkHttp on a background thread, then calls the handler on
 * the main thread with the key, a ResponseInfo and the JSON body (null unless status 200).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadManager {

    private static final String UPLOAD_URL = "http://upload.qiniup.com/";
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final OkHttpClient mClient;

    public UploadManager(Configuration config) {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The options argument is ignored, so custom params, MIME type, progress and cancel signals
     * never reach the upload, unlike Qiniu's UploadManager, which applies them.
     */
    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(file, key, token, handler);
            }
        }, "qiniu-upload").start();
    }

    private void upload(File file, String key, String token, UpCompletionHandler handler) {
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        form.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
        Request request = new Request.Builder().url(UPLOAD_URL).post(form.build()).build();

        String resultKey = key;
        ResponseInfo info;
        JSONObject json = null;
        Response response = null;
        try {
            response = mClient.newCall(request).execute();
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            int code = response.code();
            if (code == 200) {
                String error = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    error = "bad response body: " + e.getMessage();
                }
                if (json != null && resultKey == null) {
                    resultKey = json.optString("key", null);
                }
                info = new ResponseInfo(code, error);
            } else {
                info = new ResponseInfo(code, errorText(text, response.message()));
            }
        } catch (IOException e) {
            // Every I/O failure, a timeout included, gives -1 here, while Qiniu's ResponseInfo
            // marks timeouts and failed connections with negative codes of their own.
            info = new ResponseInfo(-1, e.toString());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        deliver(handler, resultKey, info, json);
    }

    /** The "error" field of a JSON error body, else the body, else the HTTP message. */
    private static String errorText(String body, String message) {
        try {
            String error = new JSONObject(body).optString("error", null);
            if (error != null) {
                return error;
            }
        } catch (JSONException ignored) {
            // not JSON: fall through
        }
        return body.isEmpty() ? message : body;
    }

    private static void deliver(final UpCompletionHandler handler, final String key,
                                final ResponseInfo info, final JSONObject json) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }
}
