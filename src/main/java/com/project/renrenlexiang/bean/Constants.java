/*
 * Holds constants only. Every field in it, including COMPRESS_RATIO and URLS.BASEURL written
 * without final, is implicitly public static final, and the nested interfaces are implicitly
 * static. Time values are milliseconds built from int products widened to long; for example, 12 *
 * 60 * 60 * 1000 = 43,200,000 for PROTOCOL_LONG_TIMEOUT, and 60000 is a 60 second COUNTDOWN_TIME.
 * The String keys serve as SharedPreferences names, file names and upload bucket names.
 */
package com.project.renrenlexiang.bean;

/**
 * 描述：配置信息
 */

public interface Constants {
    /**
     * app正常发布级别
     */
    int RELEASELEVEL = 0;
    /**
     * app的debug级别
     */
    int BUG_LEVEL = 7;
    /**
     * app的debug级别
     * */
    public static final int DEBUGLEVEL = 7;
    /**
     * An int compile-time constant, inlined into code that reads it, so callers compiled against
     * it keep the old value until rebuilt.
     */
    int KEY_PLATFORM = 201;
    public static final String KEY_MD_SIGN = "YOUR_MD_SIGN_KEY";

    /**
     * 腾讯应用id
     */
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

    /**
     * 定义默认的加载页停留时间
     */
    public static final long SPLASH_TIME = 1000;
    /**
     * 第一次初始化延迟的时间
     */
    public static final long SLEEP_TIME = 1000;
    /**
     * ViewPager的轮询间隔时间
     */
    public static final long VIEWPAGER_LOOP_TIME = 5000;
    /**
     * 验证码倒计时
     */
    public static final long COUNTDOWN_TIME = 60000;
    /**
     * 协议的默认超时时间
     */
    public static final long PROTOCOL_SHORT_TIMEOUT = 5 * 60 * 1000;
    /**
     * 协议的默认超时时间
     */
    public static final long PROTOCOL_ONE_HOUR_TIMEOUT = 60 * 60 * 1000;
    /**
     * 协议的默认超时时间
     */
    public static final long PROTOCOL_LONG_TIMEOUT = 12 * 60 * 60 * 1000;

    /**
     * 首页默认请求页数
     */
    public static final int FIRST_PAGE_INDEX = 1;
    /**
     * 每页条数
     */
    public static final int PAGESIZE = 20;
    /**
     * 默认的图片压缩比例
     */
    public static int COMPRESS_RATIO = 30;

    /**
     * 文件的默认目录
     */
    public static final String KEY_FILE_DIR = "renrenlexiang";


    /**
     * 有关URL的内部类
     */
    interface URLS {
        /**
         *  服务器地址
         */
        public static String BASEURL = "http://api.app.example/";
        /**
         * The H5 base uses HTTPS, while BASEURL and SHARE_URL use plain HTTP.
         */
        public static final String BASEURL_H5 = "https://www.web.example/";
        /**
         * Ends with the token= query parameter, so callers append the token value directly to this
         * string.
         */
        public static final String BASEURL_H5TOKEN = "https://www.portal.example/Account/LoginByToken?token=";
        String SHARE_URL = "http://www.web.example/";
        /**
         * Host name only, with no scheme or path, so it cannot be loaded as a full URL on its own.
         */
        String WX_LINK_URL = "mp.weixin.qq.com";
    }

    /**
     * 分享类型
     */
    interface SHARE_TYPE {
        /**
         * Three distinct int codes, each one above the previous, one per share target named by the
         * constant.
         */
        public static final int QZONE = 0x8dc;
        public static final int WeChatMoments = 0x8dd;
        public static final int SinaWeibo = 0x8de;
    }

    /**
     * 时间相关
     */
    interface TimeOut {
        /**
         * Network limits in milliseconds: 10*1000 is 10 seconds for connect and read, and 5*1000
         * is 5 seconds for write.
         */
        public static final long CONNECT_TIME_OUT = 10*1000;
        public static final long WRITE_TIME_OUT = 5*1000;
        public static final long READ_TIME_OUT = 10*1000;
    }

    /**
     * 保存相关信息
     */
    interface UserInfo {
        /**
         * 用户id
         */
        String USER_ID = "user_id";
        /**
         * 用户头像
         */
        String KEY_USER_IMAGEURL = "key_user_imageurl";
        /**
         * 用户昵称
         */
        String KEY_USER_NICK = "key_user_nick";
        /**
         * 本地用户头像Uri
         */
        String LOCAL_ICON_URI = "local_icon_uri";
    }

    //======================SharedPreferences常量start===============================
    /**
     * 第一次加载
     */
    String APP_FIRST_LOAD = "app_first_load";

    /**
     * 提醒时间
     */
    String KEY_REMIND_TIME = "key_remind_time";

    /**
     * Unlike most keys in this section, its value has no key_ prefix.
     */
    String KEY_JSON_CONSTANT = "msg";

    /**
     * 充值类型
     */
    String KEY_RECHARGE_TYPE = "key_recharge_type";

    /**
     * 上个页面链接
     */
    String KEY_PREV_URL = "key_prev_url";

    /**
     * 登录Token
     */
    String KEY_USER_TOKEN = "key_user_token";

    /**
     * 用户头像本地保存的路径
     */
    String USER_ICON_PATH = "user_icon_path";

    /**
     * 实名认证图片保存的路径
     */
    String USER_AUTH_IMAGE_PATH = "user_auth_image_path";

    /**
     * 可用余额
     */
    String KEY_AVAILABLE_MONEY = "key_available_money";

    /**
     * 用户名
     */
    String KEY_USER_NAME = "key_user_name";

    /**
     * 密码
     */
    String KEY_USER_PSW = "key_user_psw";

    /**
     * 上传Token
     */
    String KEY_UPLOAD_TOKEN = "key_upload_token";
    /**
     * 七牛地址
     */
    String KEY_QINIU_URL = "key_qiniu_url";
    /**
     * 是否已经绑定了微信好友
     */
    String KEY_ISNEED_BINDWX = "key_isneed_bindwx";

    /**
     * 微信好友信息文件名称
     */
    String KEY_WXINFO_FILENAME = "wxinfo.ser";

    /**
     * An int rather than a String, so it cannot serve directly as a SharedPreferences key name.
     */
    int KEY_CASHOUT_BANK = 64;
    //======================SharedPreferences常量end===================================

    public static final String RRLXGW = "指尖微赚官网 - ";
    /**
     * 新服务器地址
     */
    String KEY_NEWSERVER_URL = "key_newserver_url";

    /* APP发布版本更新信息文件名 */
    String KEY_APP_NEWVERSION_INFO = "apkinfo.ser";
    /**
     * 安装包文件名
     */
    String ISTALL_APK_NAME = "renrenlexiang.apk";
    /**
     * 是否更新APP
     */
    String IS_APP_UPDATE = "is_app_update";
    /**
     * 微信好友认证bucketName
     */
    String BUCKET_WX_FRIENDS_AUTH="userwxnumberserver";
    /**
     * 用户头像bucketName
     */
    String BUCKET_USER_ICON_UPLOAD="userheadimgserver";
    /**
     * 实名认证bucketName
     */
    String BUCKET_REAL_NAME="userimgcardserver";

    /**
     * 微信相关
     */
    String WX_PAY_URL = "http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android";
    String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Sina settings grouped in a nested interface, so they are read as Constants.Sina fields.
     */
    interface Sina{
        String APP_KEY="YOUR_SINA_APP_KEY";
        String REDIRECT_URL="https://api.weibo.com/oauth2/default.html";
        /**
         * String literals joined with + form one compile-time constant: a single comma-separated
         * scope list with no spaces.
         */
        String SCOPE =
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,invitation_write";
    }
}
