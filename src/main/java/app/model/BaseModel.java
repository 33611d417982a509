/*
 * Wraps the application's NetworkManager and its ApiService so callers can issue signed requests
 * and file downloads by URL. Each request method signs the parameter map with
 * apiClient.signParams, picks one ApiService call, and hands the resulting Observable and the
 * Callback to apiClient.request, returning the Disposable so the caller can cancel. The two
 * download methods subscribe to ApiService.downloadStream themselves, on the io scheduler, with
 * results observed on the Android main thread. downloadFile writes to a given path through
 * writeStreamToFile and reports through Callback, while downloadFileWithListener hands the body to
 * FileUtils on a new thread and reports through DownloadCallback. Both fields are set once in the
 * constructor and shared by all calls.
 */
package app.model;

import android.util.Log;

import app.callback.Callback;
import app.log.ErrorLogger;
import app.net.ApiService;
import app.presenter2.VersionPresenter.DownloadCallback;

import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.library.net.NetworkManager;
import com.ixleria.kouyu.utils.FileUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.ResponseBody;

public class BaseModel
{
    /**
     * Log标签
     */
    private static final String TAG = "BaseModel";

    /**
     * 网络管理类
     */
    private NetworkManager apiClient;

    /**
     * 服务接口类
     */
    private ApiService apiService;

    /**
     * Takes the HTTP client from the KouYuApplication singleton and then asks that client for its
     * ApiService, so apiClient must be assigned first; neither field changes afterwards.
     */
    public BaseModel()
    {
        Log.d(TAG, "BaseModel==>create...");
        this.apiClient = KouYuApplication.getInstance().getHttpClient();
        this.apiService = apiClient.getApiService();
    }

    /**
     * Like every request method below, this signs params before the call and returns whatever
     * Disposable apiClient.request gives. Because the Observable is raw, T is never checked
     * against the response type, so the callback's T must match what the chosen ApiService call
     * emits.
     */
    public <T> Disposable getJson(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.getRawWithQuery(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    /**
     * Uses apiService.getString; throughout this class the ApiService call in the body, not the
     * method's name, decides which endpoint method runs.
     */
    public <T> Disposable postJson(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.getString(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    /**
     * Uses postVoidResponse, the same ApiService call as getJsonAlt, so for equal url and params
     * both methods send identical requests.
     */
    public <T> Disposable  putJson(String url, Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postVoidResponse(url, apiClient.signParams(params));
        return apiClient.request(request, callback);
    }

    public <T> Disposable deleteJson(String url, Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postString(url, apiClient.signParams(params));
        return apiClient.request(request, callback);
    }

    // 下载文件流
    public Disposable downloadFile(final String url ,
                                   final String path ,
                                   final Callback callback)
    {
        // Network work is subscribed on the io scheduler, but observeOn(mainThread) comes before
        // map, so byteStream() and the whole file write in writeStreamToFile run on the Android
        // main thread.
        return apiService.downloadStream(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody)
                            throws Exception
                    {
                        return responseBody.byteStream();
                    }
                })
                .subscribe(new Consumer<InputStream>()
                {
                    @Override
                    public void accept(InputStream inputStream) throws Exception
                    {
                        Log.d(TAG, "downloadFileByRxJava==>onNext...");
                        // Success or failure of the write is reported to the callback from inside
                        // writeStreamToFile, not here.
                        writeStreamToFile(inputStream, path, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception
                    {
                        Log.d(TAG, "downloadFileByRxJava==>onError...err=" + throwable.getMessage());
                        if (callback != null)
                        {
                            // Any stream error, whatever its cause, reaches the callback as the
                            // same generic CommonException; the original message is only logged.
                            callback.onError(new CommonException("download fail..."));
                        }
                    }
                });
    }

    /**
     * 写文件
     */
    private void writeStreamToFile(InputStream inputStream,
                                   String path,
                                   Callback callback)
    {
        // Any existing file at path is deleted first and the delete result is ignored. new
        // FileOutputStream then creates the file, throwing FileNotFoundException if the parent
        // directory is missing or not writable.
        File file = new File(path);
        if (file.exists()) file.delete();
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            try
            {
                // Copies in 1024-byte chunks until read returns -1; for a 2500-byte body that
                // means writes of 1024, 1024 and 452 bytes.
                byte[] cache = new byte[1024];
                int read = 0;
                while ((read = inputStream.read(cache)) != -1)
                {
                    fos.write(cache, 0, read);
                }
            }
            finally
            {
                // The nested finally still closes fos if closing inputStream throws; an exception
                // from either close goes to the IOException handler below.
                try
                {
                    inputStream.close();
                }
                finally
                {
                    fos.close();
                }
            }
            // onSuccess is reached only after the copy and both closes finish without exception.
            // The raw Callback lets a String be passed whatever T the caller declared.
            if (callback != null)
            {
                callback.onSuccess("success");
            }
        }
        catch (FileNotFoundException e)
        {
            // FileNotFoundException must stay above IOException because it is a subclass; the
            // reversed order would not compile.
            ErrorLogger.log(e);
            if (callback != null)
            {
                callback.onError(new CommonException("FileNotFoundException..."));
            }
        }
        catch (IOException e)
        {
            ErrorLogger.log(e);
            if (callback != null)
            {
                callback.onError(new CommonException("IOException..."));
            }
        }
    }

    public <T> Disposable getForm(String url , Map<String , String> params , Callback<T> callback)
    {
        // getForm, postForm, putForm and deleteForm call postRegisterCheck, postUserInfo,
        // postLogin and postQuickLogin respectively, each with freshly signed params.
        Observable request = apiService.postRegisterCheck(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable postForm(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postUserInfo(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable putForm(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postLogin(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable deleteForm(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postQuickLogin(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable getPaged(String url , Map<String , String> params , Callback<T> callback)
    {
        // getPaged, postPaged and putPaged map to postLibraryInfo, postLibraryInfoList and
        // getCategoryList, with no extra processing of params or results here.
        Observable request = apiService.postLibraryInfo(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable postPaged(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postLibraryInfoList(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable putPaged(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.getCategoryList(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable getList(String url , Map<String , String> params , Callback<T> callback)
    {
        // getList, postList and putList map to getProductList, getPronunciationList and
        // getStructureInfoList, each returning the Disposable from apiClient.request unchanged.
        Observable request = apiService.getProductList(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable postList(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.getPronunciationList(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable putList(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.getStructureInfoList(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable getDetail(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.getSummaryList(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable postDetail(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.getPractice(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable getStatus(String url , Map<String , String> params , Callback<T> callback)
    {
        // getStatus and postStatus map to getAttemptList and getBannerList, so callers must supply
        // a Callback whose T fits that endpoint's emitted type.
        Observable request = apiService.getAttemptList(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable postStatus(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.getBannerList(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable getJsonAlt(String url, Map<String , String> params , Callback<T> callback)
    {
        // getJsonAlt builds exactly the same request as putJson through postVoidResponse.
        Observable request = apiService.postVoidResponse(url, apiClient.signParams(params));
        return apiClient.request(request, callback);
    }

    public <T> Disposable getUpload(String url , Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postAppVersion(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    // 用以下载文件, 带结果回调.
    public Disposable downloadFileWithListener(final String url, final DownloadCallback listener)
    {
        // Unlike downloadFile, the ResponseBody is passed to FileUtils.downloadFile on a new
        // Thread, so the file write leaves the main thread where this consumer runs. Disposing the
        // returned Disposable ends only the subscription, not a thread that has already started.
        return apiService.downloadStream(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(final ResponseBody responseBody)
                            throws Exception
                    {
                        Log.d(TAG, "downloadFileByRxJava==>onNext...");
                        Log.e("TAG", "下载文件开始");
                        if (responseBody != null) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // The file name is the url from its last '/' onward, leading
                                    // slash included: for a/b/app.apk it is "/app.apk". A url
                                    // without '/' gives lastIndexOf -1, and substring then throws
                                    // inside the new thread.
                                    FileUtils.downloadFile(responseBody, url.substring(url.lastIndexOf("/")), listener);
                                }
                            }.start();
                        } else {
                            // A null body and any stream error both end in listener.onFailure,
                            // with no detail passed on.
                            listener.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception
                    {
                        Log.d(TAG, "downloadFileByRxJava==>onError...err=" + throwable.getMessage());
                        Log.e("TAG", "下载文件开始失败");
                        listener.onFailure();
                    }
                });
    }

    public <T> Disposable postUpload(String url, Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postResult(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable getSync(String url, Map<String , String> params , Callback<T> callback)
    {
        // getSync and getSyncAlt both call postBindAction, so they issue the same request for the
        // same url and params.
        Observable request = apiService.postBindAction(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable getSyncAlt(String url, Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postBindAction(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable postSync(String url, Map<String , String> params , Callback<T> callback)
    {
        // postSync maps to postStringResponse. Like the other request methods it sets no
        // schedulers here, leaving threading to apiClient.request.
        Observable request = apiService.postStringResponse(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable getConfig(String url, Map<String , String> params , Callback<T> callback)
    {
        // getConfig and postConfig map to postBestHistory and postObjectResponse, completing the
        // one-to-one pairing of these methods with ApiService calls.
        Observable request = apiService.postBestHistory(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }

    public <T> Disposable postConfig(String url, Map<String , String> params , Callback<T> callback)
    {
        Observable request = apiService.postObjectResponse(url , apiClient.signParams(params));
        return apiClient.request(request , callback);
    }
}
