/*
 * Collects shared string constants: keys for passing values between screens and for saved
 * settings, pieces of the server address, and relative path fragments. It also has mutable fields
 * for the cache directory and the database location. The server URLs are joined from protocol,
 * host, project and API parts when the class loads, and server() can swap their scheme and host at
 * run time.
 */
package com.brinetra.yiyi.utils;

public class Contacts {

    public static final String PHONE_KEY="PHONE_KEY";
    public static final String PWD = "pwd";

    /**
     * Not final and has no initial value, so it stays null until some code assigns it.
     */
    public static String Cache_Root_Dir;//缓存路径

       //远程服务器相关
    public static final String SERVER_PORT="";
    public static final String SERVER_IP="server.example";
    public static final String SERVER_PROTOCOL="https://";
    public static final String SERVER_PROJECT="/cpap_client";
    public static final String SERVER_API="/djm/api";
    /**
     * Scheme plus host only, without the project or API path.
     */
    public static final String BASE_SERVER = SERVER_PROTOCOL + SERVER_IP;
    /**
     * The full API root ending in a slash, ready for relative endpoint paths to be appended.
     * SERVER_HOST below is the same string without the trailing slash.
     */
    public static final String SERVER = SERVER_PROTOCOL + SERVER_IP + SERVER_PROJECT +SERVER_API + "/";
    public static final String SERVER_HOST=SERVER_PROTOCOL+SERVER_IP+SERVER_PROJECT+SERVER_API;
    public static final String COVER_BASE_PATH = "cover/";


    //广播包名
    public static final String BROADCAST_PACKAGE="com.brinetra.yiyi";


    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    // 验证码相关
    public final static String CODE_PHONE = "CODE_PHONE"; // 手机号码
    public final static String CODE_KEY = "CODE_KEY"; // 验证码
    public final static String FORGET_PASSWORD_LAST_TIME = "FORGET_PASSOWRD_LAST_TIME";
    public final static String MEDICINE_AUTH_CODE_LAST_TIME = "MEDICINE_AUTH_CODE_LAST_TIME";

    
    public static final String FILE_BASE_PATH="zczy/";
    public static final String VIDEO_BASE_PATH="video/";
    public static final String VIDEO_PATH="/video/";


    public static final String KEY_LOGIN_STATUS = "login_status";

    // 数据传输常量

    public static final String MSG_KEY = "MSG_KEY";// 短信内容传递键值
    public static final String QUESTION_KEY="QUESTION_KEY";//提问内容传递键值
    public static final String LATLNG_KEY="LATLNG_KEY";//经纬度传递键值
    public static final String POSITION_KEY="POSITION_KEY";//定位信息

    public static final String TEL = "tel";
    public final static String KEY_HOUSE_USED = "house_used";//存储默认小区

    public final static String KEY_WEB_URL = "KEY_WEB_URL";
    public final static String ESTATE_KEY = "ESTATE_KEY";//小区传递键值
    public final static String ONSALE_KEY = "ONSALE_KEY";//传递在售状态

    public final static String PHOTO_LIST_KEY = "PHOTO_LIST_KEY";//相册传递键值
    public final static String VIDEO_URL = "VIDEO_URL";
    public final static String VIDEO_LOCAL_URL = "VIDEO_LOCAL_URL";


    public final static String KEY_PHOTOS = "KEY_PHOTOS";

    public final static String FOLLOW_KEY = "FOLLOW_KEY";//是否已关注

    public final static String ISOPEN = "ISOPEN";//推送是否启动


    public final static String MEDPOINT_KEY = "MEDPOINT_KEY";//风湿定位传递键值
    public final static String MEDPOINT_STATE = "MEDPOINT_STATE";//风湿定位传递状态

    public final static String KEY_PROVINCE_LIST = "KEY_PROVINCE_LIST";//省市区列表缓存键值

    public static final String CACHE_DIR = "http_cache_dir";//缓存键值

    /**
     * These full URLs are written as literals, not built from SERVER_IP, so changing the host
     * parts does not change them. Only passing them through server() applies the override.
     */
    public static final String MEDICINE_PROTOCOL_URL="https://server.example/userProtocol.html";
    public static final String PATIENT_URL="https://server.example/cpap_client/djm/api/common/getVersionInfo.do";



		public static final String PROTOCOL_URL="https://server.example/commons/userProtocol.html";

    /**
     * Every server address passes through here. The system property "yiyi.server", a scheme and
     * host such as http://127.0.0.1:8080, takes the place of the address's own; unset, the address
     * stays as written.
     */
    public static String server(String url) {
        String host = System.getProperty("yiyi.server");
        return host == null ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    /**
     * dbDir and dbName are not final, so any code may reassign them.
     */
    public static String dbDir = "";
    public static String dbName = "base.db";
    
}
