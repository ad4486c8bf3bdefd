/**
 * Stand-in for ShareSDK's platform action listener (not served by any registry): told when a
 * share finishes, is cancelled or fails.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onCancel(Platform platform, int action);

    void onError(Platform platform, int action, Throwable throwable);
}
