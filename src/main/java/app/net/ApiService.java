/*
 * Declares the backend calls as a Retrofit interface, each returning an RxJava Observable that
 * emits the decoded reply when the request completes. Because the path arrives through @Url, an
 * absolute URL is used as given and only a relative one is resolved against the base URL. The
 * return type alone decides how the body is decoded. BaseResponse is used for replies that carry
 * their payload under obj and BaseDataResponse for those under data. A bare entity such as
 * LoginInfo is used for unwrapped replies, and String or ResponseBody leave the body for the
 * caller to handle.
 */
package app.net;

import com.ixleria.kouyu.base.response.BaseDataResponse;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.entity.BannerEntity;
import com.ixleria.kouyu.login.entity.AppVersionEntity;
import com.ixleria.kouyu.login.entity.LibraryInfo;
import com.ixleria.kouyu.login.entity.LoginInfo;
import com.ixleria.kouyu.login.entity.RegisterCheckEntity;
import com.ixleria.kouyu.login.entity.UserInfo;
import com.ixleria.kouyu.training.entity.AttemptEntity;
import com.ixleria.kouyu.training.entity.BestHistoryEntity;
import com.ixleria.kouyu.training.entity.CategoryEntity;
import com.ixleria.kouyu.training.entity.PracticeEntity;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.PronunciationEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.training.entity.SummaryEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The backend's calls. Each takes the path (relative to the base URL) and the signed parameters;
 * the GET calls send them in the query, the POST calls as a form. The reply type is what the
 * callers of the BaseModel method using the call read; a String reply is the raw JSON text.
 */
public interface ApiService {

    /**
     * HandlerRequester uses this call and reads code and message out of the text itself rather
     * than through a wrapper class.
     */
    @GET
    Observable<String> getRawWithQuery(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Same request shape as getRawWithQuery; both return the body undecoded as text.
     */
    @GET
    Observable<String> getString(@Url String url, @QueryMap Map<String, String> params);

    /**
     * The payload is typed Object, so only code and message have a fixed type in the reply.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> postVoidResponse(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<String> postString(@Url String url, @FieldMap Map<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> downloadStream(@Url String url);

    /**
     * The payload sits under data, so BaseDataResponse decodes it.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataResponse<RegisterCheckEntity>> postRegisterCheck(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<UserInfo>> postUserInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * LoginInfo is decoded from the whole reply, with no code and obj wrapper around it.
     */
    @FormUrlEncoded
    @POST
    Observable<LoginInfo> postLogin(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Same reply shape as postLogin.
     */
    @FormUrlEncoded
    @POST
    Observable<LoginInfo> postQuickLogin(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseDataResponse<LibraryInfo>> postLibraryInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Decodes the same single LibraryInfo under data as postLibraryInfo.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataResponse<LibraryInfo>> postLibraryInfoList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * This and the other get* calls below are form POSTs as well; their obj decodes as a List of
     * the named entity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<CategoryEntity>>> getCategoryList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<ProductEntity>>> getProductList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<PronunciationEntity>>> getPronunciationList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<StructureInfo>>> getStructureInfoList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<SummaryEntity>>> getSummaryList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Here obj is a single PracticeEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PracticeEntity>> getPractice(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<AttemptEntity>>> getAttemptList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<BannerEntity>>> getBannerList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<AppVersionEntity>> postAppVersion(@Url String url, @FieldMap Map<String, String> params);

    /**
     * postResult, postBindAction and postObjectResponse share the reply shape of postVoidResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> postResult(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> postBindAction(@Url String url, @FieldMap Map<String, String> params);

    /**
     * obj is decoded as a String.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<String>> postStringResponse(@Url String url, @FieldMap Map<String, String> params);

    /**
     * obj is one BestHistoryEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BestHistoryEntity>> postBestHistory(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> postObjectResponse(@Url String url, @FieldMap Map<String, String> params);
}
