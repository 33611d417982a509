/*
 * Builds one process-wide OkHttp and Retrofit stack, signs request parameters, and runs RxJava
 * requests with failures turned into user-facing messages. getInstance creates the singleton and
 * init must come next. init fills commonParams, stores appId and appSecret, and builds client,
 * retrofit and apiService, which the other methods read. Parameters go through prepareParams,
 * which adds app_id and a stored sid and sorts the keys, then through buildSign, which hashes them
 * with appSecret; signParams chains the two. request delivers an Observable's results on the main
 * thread and passes each failure to the callback as a CommonException.
 */
package com.ixleria.kouyu.library.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.ApiService;
import app.net.EnvConfig;

import app.callback.Callback;

import config.ServerConfig;

import converter.GsonConverterFactoryProvider;

import interceptor.CommonHeadersInterceptor;
import interceptor.HeaderInterceptor;

import app.log.ErrorLogger;

import app.util.DeviceInfo;
import app.util.StringUtils;

import retrofit2.HttpException;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.utils.Md5Utils;
import com.ixleria.kouyu.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络管理器
 *
 */
public class NetworkManager{

    private final static String TAG = "NetworkManager";

    private final static int CONNECT_TIMEOUT_SECONDS = 5;
    private final static int READ_TIMEOUT_SECONDS = 10;

    /**
     * The context from the first getInstance call. It is used for the cache directory and for both
     * CommonHeadersInterceptor instances.
     */
    private Context context;
    private File cacheDir;
    private Cache httpCache;
    private static volatile NetworkManager instance;
    private OkHttpClient client;
    private ApiService apiService;
    private Retrofit retrofit;
    private final static String baseUrl = EnvConfig.baseUrl;
    private HashMap<String, String> commonParams; // 请求接口的通用参数
    private String appId;
    private String appSecret; // 签名 key

    private NetworkManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking. The volatile instance field makes the object fully built before
     * other threads see it. Only the first call's context is kept; later calls ignore theirs.
     */
    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * appId and appSecret are stored here, so signing before init uses null values. An empty
     * baseUrl falls back to EnvConfig.baseUrl. Calling init again rebuilds the client and Retrofit
     * but reuses cacheDir and httpCache.
     */
    public void init(String baseUrl, String appId, String appSecret) {
        this.commonParams = buildCommonParams();
        this.appId = appId;
        this.appSecret = appSecret;
        initRetrofit(baseUrl, commonParams);
    }

    /**
     * 初始化请求接口的通用参数
     */
    private HashMap<String, String> buildCommonParams() {
        // Every value is read from AppContextHolder's application context rather than the stored
        // context field. This map is the one handed to HeaderInterceptor.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("app_name", DeviceInfo.getAppName(AppContextHolder.getAppContext())); // 项目名称
        hashMap.put("version", DeviceInfo.getAppVersion(AppContextHolder.getAppContext())); // 版本号
        hashMap.put("protocol_version", String.valueOf(DeviceInfo.getHttpVersion(AppContextHolder.getAppContext()))); // 请求接口版本号
        hashMap.put("imei", DeviceInfo.getUniqueId(AppContextHolder.getAppContext())); // 设备唯一编号
        hashMap.put("mac_address", DeviceInfo.getMacAddress(AppContextHolder.getAppContext())); // mac 地址
        hashMap.put("platform", DeviceInfo.getDeviceType(AppContextHolder.getAppContext()) + "_" + DeviceInfo.getSystemVersion(AppContextHolder.getAppContext())); // 平台类型 android_5.0
        hashMap.put("model", DeviceInfo.getManufacturer(AppContextHolder.getAppContext()) + "," + DeviceInfo.getModel(AppContextHolder.getAppContext())); // 手机型号 samsung,g7308
        hashMap.put("screensize", DensityUtils.getScreenWidth() + "*" + DensityUtils.getScreenHeight()); // 屏幕像素 1280*800
        hashMap.put("vendor", DeviceInfo.getVendor(AppContextHolder.getAppContext())); // 芯片制造商
        hashMap.put("channel", DeviceInfo.getChannelPadded(AppContextHolder.getAppContext())); // 渠道号
        return hashMap;
    }


    private void initRetrofit(String baseUrl, HashMap<String, String> commonParams) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = this.baseUrl;
        }

        // Created lazily so that repeated init calls keep the same directory.
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), "http_cache");
        }

        try {

            // 10 * 1024 * 1024 gives a 10485760-byte cache, created only once. If creation throws,
            // the error is logged and httpCache stays null; client setup still continues.
            if(httpCache==null){
                httpCache = new Cache(cacheDir, 10 * 1024 * 1024);
            }

        } catch (Exception e) {
            Log.e(TAG, "Could not create http cache", e);
        }

        // Connects time out after 5 s and reads after 10 s. The pool keeps at most 8 idle
        // connections, each for up to 15 s.
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                // 添加打印拦截器
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                // 添加请求 Header 拦截器
                .addInterceptor(new HeaderInterceptor(commonParams))
                // 添加公共参数拦截器
                .addInterceptor(new CommonHeadersInterceptor(context))
                .addNetworkInterceptor(new CommonHeadersInterceptor(context))
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .build();

        // The call adapter subscribes every ApiService Observable on the IO scheduler, so request
        // only has to move delivery to the main thread. Retrofit.Builder keeps the last baseUrl
        // set, so the method argument, or its EnvConfig fallback, decides the host.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactoryProvider.create())
                .client(client)
                .baseUrl(baseUrl)
                .build();

        // Must come after retrofit is assigned, because createService reads it.
        apiService = createService(ApiService.class);

    }


    /**
     * Returns null before init has run.
     */
    public Map<String, String> getCommonParams() {
        return commonParams;
    }


    /**
     * 对参数进行签名
     *
     * @param params
     * @return
     */
    public Map<String, String> signParams(Map<String, String> params) {
        // The caller's map gains app_id, and possibly sid, but the returned map is the sorted
        // copy. "sign" is put in only after hashing, so it never takes part in its own hash.
        params = prepareParams(params);
        String sign = buildSign(params);
        params.put("sign", sign);
        return params;
    }


    /**
     * 添加公共参数
     * @return
     */
    public Map<String, String> prepareParams(Map<String, String> params) {
        // A null input becomes a new empty map, so the result always holds at least app_id.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("app_id", appId);
        // Adds sid only when the caller gave none, or an empty one, and the preferences hold a
        // non-empty sid.
        if(StringUtils.isEmpty(params.get("sid")) && !StringUtils.isEmpty(PreferenceUtils.getString("sid", ""))) {
            params.put("sid", PreferenceUtils.getString("sid", ""));
        }
        // Copying into a TreeMap fixes the key order that buildSign depends on. A null key would
        // make StringComparator throw here.
        Map<String, String> sortParams = new TreeMap<String, String>(new StringComparator());
        sortParams.putAll(params);
        return sortParams;
    }


    /**
     * 生成签名
     *
     * @param params
     * @return
     */
    public String buildSign(Map<String, String> params) {
        // Hashes "name=value" pairs in the map's own iteration order, so the order is stable only
        // for prepareParams output. Pairs have no separator, empty values add nothing after "=",
        // and values longer than 50 chars are cut to their first 50. For example, {app_id=A,
        // sid="", uid=12} becomes "app_id=Asid=uid=12" followed by appSecret, then MD5. A null map
        // returns "" without hashing.
        String sign = "";
        if (null != params) {
            StringBuilder sb = new StringBuilder("");
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                sb.append(name);
                sb.append("=");
                String value = params.get(name);
                if(!TextUtils.isEmpty(value)){
                    if(value.length()>50){
                        sb.append(value.substring(0, 50));
                    }
                    else{
                        sb.append(value);
                    }
                }

            }
            sb.append(appSecret);
            sign = Md5Utils.md5(sb.toString());
        }
        return sign;
    }


    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Unlike buildSign, this sorts the keys with a Locale.CHINA Collator instead of compareTo,
     * never truncates, and appends a null value as "null". {b=2, a=1} hashes "a=1b=2" followed by
     * appSecret. An empty map hashes appSecret alone; a null map returns "".
     */
    public String generateSign(Map<String, String> params) {
        String sign = "";
        StringBuilder sb = new StringBuilder();
        List<String> keyList = new ArrayList();
        if (null != params) {
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                keyList.add(entry.getKey());
            }
            if (keyList.size() > 0) {
                Collections.sort(keyList, Collator.getInstance(Locale.CHINA));
            }
            for (int i = 0; i < keyList.size(); i++) {
                String name = keyList.get(i);
                String value = params.get(name);
                Log.d(TAG, "getSign==>name=" + name + ", value=" + value);
                sb.append(name + "=" + value);
            }
            // 签名 key 不写入日志
            Log.d(TAG, "str----------=" + sb.toString());
            sb.append(appSecret);
            sign = Md5Utils.md5(sb.toString());
            Log.d(TAG, "getSign==>sign=" + sign);
        }
        return sign;
    }


    /**
     * 获取 Retrofit 实例对象
     *
     * @return
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }


    /**
     * 获取 ApiService 实例化对象
     *
     * @return
     */
    public ApiService getApiService() {
        return apiService;
    }


    /**
     * 创建网络请求对应的 Service
     *
     * @param service
     */
    public <T> T createService(Class<T> service) {
        // The null case is only logged through ErrorLogger. The next line still dereferences
        // retrofit, so init has to run first.
        if(retrofit==null){
            try {
                throw new CommonException("mRetrofit can't be null, please init retrofit instance");
            } catch (CommonException e) {
                ErrorLogger.log(e);
            }
        }
        return retrofit.create(service);
    }


    /**
     * 网络请求
     *
     * @param observable
     * @param callback
     * @param <T>
     * @return
     */
    public <T> Disposable request(Observable<T> observable, final Callback<T> callback) {
        // Both consumers run on the main thread. The returned Disposable lets the caller cancel.
        // With a null callback, results and errors are dropped.
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T response) throws Exception {
                Log.d(TAG, "next...");
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable th) throws Exception {
                if (callback != null) {
                    // SocketException, SSLHandshakeException and SocketTimeoutException are all
                    // IOExceptions, so they must be tested before the general IOException branch.
                    // For example, a SocketTimeoutException reaches the third branch and gets the
                    // timeout message.
                    if (th instanceof SocketException) {
                        callback.onError(new CommonException("连接异常,请检查网络连接-10002"));
                    } else if (th instanceof SSLHandshakeException) {
                        callback.onError(new CommonException("连接异常-10001"));
                    } else if (th instanceof SocketTimeoutException) {
                        callback.onError(new CommonException("请求超时,请稍后重试-10003"));
                    } else if (th instanceof IOException) {
                        callback.onError(new CommonException("网络异常,请检查网络连接-10000"));
                    } else if (th instanceof HttpException) {
                        // A Retrofit HttpException keeps its status code in the CommonException.
                        // If reading the error body throws, the same code is reported with a
                        // parse-error message instead.
                        int code =((HttpException) th).response().code();
                        try {
                            ResponseBody responseBody = ((HttpException) th).response().errorBody();

                            callback.onError(new CommonException(code,"网络服务异常:code:"+code+";body:"+responseBody.string()));
                        } catch (IOException e) {
                            callback.onError(new CommonException(code,"解析错误"));
                        }
                    } else {
                        Log.d(TAG, "error msg=" + th.getMessage() + ", code=" + th.toString());
                        // Any other throwable is shown as a check-network string when no network
                        // is up. Otherwise its own message is passed on.
                        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
                            callback.onError(new CommonException(AppContextHolder.getAppContext().getResources().getString(R.string.please_check_net)));
                        } else {
                            // 服务端解析的业务逻辑错误
                            callback.onError(new CommonException(th.getMessage()));
                        }

                    }
                }
            }
        });
    }
}
