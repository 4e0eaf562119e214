/*
 * Application class that sets up process-wide state at startup and hands out the app's shared
 * Retrofit clients. onCreate installs MultiDex, the crash handler and the map SDK, then restores
 * the last logged-in user from the local database into the static users field. The signing
 * interceptor reads that field later for its token. getRetrofit() builds a client whose
 * interceptor signs every POST form, while getTypeSafeRetrofit() wraps the OkHttp client from
 * TypeSafeUtils; each is created on first call and reused afterward. initAutoLogin points the
 * database directory at the saved phone before it queries users.
 */
package com.brinetra.yiyi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.brinetra.converter.FastjsonConverterFactory;
import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.database.common.OrmDaoFactory;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.DroidUncaughtExceptionHandler;
import com.brinetra.yiyi.utils.FileUtil;
import com.brinetra.yiyi.utils.PackageUtil;
import com.brinetra.yiyi.utils.SecurityUtils;
import com.brinetra.yiyi.utils.TypeSafeUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class App extends Application {
    /**
     * Set at the start of onCreate, so it is null until the application object has been created.
     */
    public static App INSTANCE;
    /**
     * Signing client, built on the first call to getRetrofit() and shared afterward.
     */
    public static Retrofit mRetrofit;
    /**
     * Built on the first call to getTypeSafeRetrofit(); getRetrofit(Context) returns this same
     * instance.
     */
    public static Retrofit mTypeSafeRetrofit;
    /*第二个dex文件SHA1摘要的存储键*/
    public static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";

    /**
     * 调试模式
     */
    public static boolean isDebug = BuildConfig.DEBUG;

    /**
     * Current user restored by initAutoLogin, or null when no account is saved or no row matches.
     * The POST interceptor sends an empty token while it is null, and LogoutDialogActivity edits
     * this object in place.
     */
    public static Users users;
    /**
     * Assigned only when a saved account exists, so it stays null otherwise.
     */
    public Dao<Users, Integer> userDao;


    @Override
    public void onCreate() {
        super.onCreate();
        // INSTANCE is published before anything else so the code called below can already reach
        // the application.
        INSTANCE = this;
        MultiDex.install(this);

        Contacts.Cache_Root_Dir = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Installed before SDK and database setup so that uncaught exceptions thrown from them
        // reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new DroidUncaughtExceptionHandler(this));
        //初始化SDK
        initSDK();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy comes from a fresh builder and replaces whatever VM policy was in place.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //初始化数据库的信息
        try {
            // A SQLException is printed and startup continues; users keeps its previous value,
            // which is null in a fresh process.
            initAutoLogin();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //快速起始检测
        if (quickStart()) {
            return;
        }
    }

    private void initSDK() {
        //初始化百度地图的SDK
        if (!isDebug && isLocalProcess()) {
            // The map SDK starts only in release builds and only in the process named after the
            // package, so secondary processes such as :mini skip it.
            SDKInitializer.initialize(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Returns true when the current process name contains ":mini"; onCreate returns early in that
     * case.
     */
    public boolean quickStart() {
        //判断当前进程是否是:mini进程
        if (getCurProcessName(this).contains(":mini")) {
            Log.d("loadDex", ":mini start!");
            return true;
        }
        return false;
    }

    /**
     * Reads the SHA1-Digest attribute recorded for classes2.dex in the APK's signed manifest. A
     * missing manifest or entry throws inside the try, and the method returns null.
     */
    private String getSecondDexSHA1(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        String source = ai.sourceDir;
        try (JarFile jar = new JarFile(source)) {
            Manifest mf = jar.getManifest();
            Map<String, Attributes> map = mf.getEntries();
            Attributes a = map.get("classes2.dex");
            return a.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the second-dex digest under KEY_DEX2_SHA1 in a preferences file named after
     * versionName, giving one file per version. commit() writes synchronously, and multi-process
     * mode makes other processes reload the file.
     */
    public void installFinish(Context context) {
        String sha1 = getSecondDexSHA1(context);
        SharedPreferences sp = context.getSharedPreferences(
                PackageUtil.getPackageInfo(context).versionName, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        sp.edit().putString(KEY_DEX2_SHA1, sha1).commit();
    }


    /**
     * Finds this process's name by matching its pid against the running processes; returns null if
     * none matches or the lookup throws.
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }


    /**
     * The first interceptor rewrites every POST into a signed form body. The logging interceptor
     * is added after it, so it logs the rewritten request.
     */
    public static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Bodies carry the token and sign, so only a debug build logs them.
            httpLoggingInterceptor.setLevel(isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(45, TimeUnit.SECONDS)
                    .writeTimeout(45, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            RequestBody requestBody = request.body();
                            // Non-POST requests pass through unchanged.
                            if (request.method().equals("POST")) {
                                // A POST whose body is not a form, or has no body, is treated as
                                // an empty form, so it is sent with only sign, token and sendTime.
                                FormBody formBody = new FormBody.Builder().build();
                                if (requestBody instanceof FormBody) {
                                    formBody = (FormBody) requestBody;
                                }
                                int oldParamsSize = formBody.size();
                                // The TreeMap orders parameters by name for the signature, while
                                // the builder keeps the original order and any repeated names. For
                                // example, fields b=2 then a=1 are signed as a=1, b=2 but sent as
                                // b=2, a=1. When a name repeats, only its last value enters the
                                // signature.
                                TreeMap<String, String> treeMap = new TreeMap<>();
                                FormBody.Builder builder = new FormBody.Builder();
                                for (int i = 0; i < oldParamsSize; i++) {
                                    treeMap.put(formBody.name(i),
                                            formBody.value(i));
                                    builder.add(formBody.name(i),
                                            formBody.value(i));
                                }
                                // Seconds since the epoch, so 1234567 ms gives "1234". The same
                                // string goes to buildSign and into the sendTime field.
                                String sendTime = String.valueOf(System.currentTimeMillis() / 1000);
                                // The signature covers the original fields plus sendTime; token
                                // and sign are not in treeMap.
                                builder.add("sign", SecurityUtils.buildSign(treeMap, sendTime))
                                        .add("token", users == null ? "" : users.token)
                                        .add("sendTime", sendTime);

                                if (isDebug) {
                                    Log.d("http", "sign=" + SecurityUtils.buildSign(treeMap, sendTime) + "\nsendTime=" + sendTime);
                                }

                                FormBody newParams = builder.build();
                                // The original request keeps its URL and headers; only its body is
                                // replaced by the signed form.
                                return chain.proceed(request.newBuilder().post(newParams).build());
                            } else {
                                return chain.proceed(request);
                            }
                        }
                    })
                    .addInterceptor(httpLoggingInterceptor)
                    .build();
            mRetrofit =
                    new Retrofit.Builder()
                            .baseUrl(Contacts.server("https://api.example/client/api/"))
                            .addConverterFactory(FastjsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(okHttpClient)
                            .build();
        }
        return mRetrofit;
    }

    /**
     * The default preferences hold the saved "account" phone and the login_status flag.
     */
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Clears the ORMLite helper first so that the next DAO opens a new helper, then sets
     * Contacts.dbDir to external storage plus the phone. A null phone yields a directory ending in
     * "/null". Other exceptions are dropped silently.
     */
    public void resetDBDir(String phone) {
        try {
            OpenHelperManager.setHelper(null);

            Contacts.dbDir = Environment.getExternalStorageDirectory() + "/" + phone;
            FileUtil.checkAndMakeDir(Contacts.dbDir);
        } catch (Exception e) {
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the logged-in user from the "account" phone in the default preferences; with no
     * saved phone nothing changes. The directory is switched to that phone before the DAO is
     * created, and queryForFirst gives null when no row has that telephone.
     */
    public void initAutoLogin() throws SQLException {
        String phone = getSharedPreferences().getString("account", "");
        if (!TextUtils.isEmpty(phone)) {
            resetDBDir(phone);
            userDao = OrmDaoFactory.createDao(this, Users.class);
            users = userDao.queryBuilder().where().eq("telephone", phone).queryForFirst();
        }
    }


    /**
     * True only when this process's name equals the package name, ignoring case, which is the name
     * the main process runs under.
     */
    public boolean isLocalProcess() {
        String myProcessName = getAppName(android.os.Process.myPid());//确定是否是当前程序
        return myProcessName != null && myProcessName.equalsIgnoreCase(getPackageName());
    }

    /**
     * Returns the name of the running process with this pid, or null if none matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (Iterator<ActivityManager.RunningAppProcessInfo> i = processes.iterator(); i.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * Despite the shared name, this overload returns the type-safe client, not the signing client
     * built by getRetrofit().
     */
    public static Retrofit getRetrofit(Context context) {
        return getTypeSafeRetrofit(context);
    }

    /**
     * Built once from the OkHttp client supplied by TypeSafeUtils. An exception there is logged,
     * and okHttpClient is still null when the builder is configured.
     */
    public static Retrofit getTypeSafeRetrofit(Context context) {
        if (mTypeSafeRetrofit == null) {
            OkHttpClient okHttpClient = null;
            try {
                okHttpClient = TypeSafeUtils.getOkHttpClient(context.getApplicationContext());
            } catch (Exception e) {
                Log.d("tag", "https exception = " + e.getMessage());
                e.printStackTrace();
            }

            mTypeSafeRetrofit =
                    new Retrofit.Builder()
                            .baseUrl(Contacts.server("https://api.example/client/api/"))
                            .addConverterFactory(FastjsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(okHttpClient)
                            .build();
        }
        return mTypeSafeRetrofit;
    }


}
