/**
 * Stand-in for ShareSDK's Platform (not served by any registry): no share service is
 * rebuilt. share() hands the title, text and URL to Android's share chooser
 * (ACTION_SEND, text/plain) and then tells the listener it completed, or that it failed
 * when the chooser could not be started.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final Context mContext;
    private final String mName;
    private PlatformActionListener mListener;

    protected Platform(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * This stub ignores shareType and imageUrl, never reaches the named platform and never calls
     * onCancel. It opens Android's share chooser and reports onComplete as soon as the chooser
     * starts, unlike ShareSDK, which shares through the platform's own client.
     */
    public void share(ShareParams params) {
        String text = join(params.text, params.url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (params.title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, params.title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, params.title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(chooser);
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private static String join(String text, String url) {
        if (text == null) {
            return url == null ? "" : url;
        }
        return url == null ? text : text + " " + url;
    }

    /** What to share: type, title, text, image URL and page URL. */
    public static class ShareParams {
        int shareType;
        String title;
        String text;
        String imageUrl;
        String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
