/*
 * Declares the Retrofit calls of the content service; most map one ApiEndpoints path to a
 * query-parameter GET and answer in an ApiResponse envelope. Paging comes in two forms: page
 * number and size (messagePage, getNewsClassifyPage, getMyNewsClassifyPage) and the id strings of
 * newsClassify. The last three methods send bodies: one form post and two multipart uploads to the
 * same path.
 */
package com.melmebex.huiyi.api.service;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.common.api.entity.UpdateBean;
import com.melmebex.huiyi.common.api.response.BootPageConfig;
import com.melmebex.huiyi.home.entity.ADBanner;
import com.melmebex.huiyi.home.entity.HospitalNoticeData;
import com.melmebex.huiyi.message.entity.MessagePageList;
import com.melmebex.huiyi.message.entity.MessageType;
import com.melmebex.huiyi.news.entity.ClassifysData;
import com.melmebex.huiyi.news.entity.MyNewsClassifyData;
import com.melmebex.huiyi.news.entity.NewsClassifyData;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.response.ImgSerach;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Content service (ApiEndpoints.getAoloseeBaseUrl()): versions, ads, news, hospital notices,
 * messages and uploads.
 */
public interface HomeApi {

    /**
     * Asks for the newest release, sending the current version string with the app type and
     * platform codes.
     */
    @GET(ApiEndpoints.latestVersionPath)
    Observable<ApiResponse<UpdateBean>> getUpdate(@Query("unionId") String unionId, @Query("appType") int appType,
            @Query("version") String version, @Query("platform") int platform);

    @GET(ApiEndpoints.findAppOpenScreenAdPath)
    Observable<ApiResponse<BootPageConfig>> getBootPageConfig(@Query("userId") String userId, @Query("unionId") String unionId);

    @GET(ApiEndpoints.findAppAdPath)
    Observable<ApiResponse<AppAd>> getAppAd(@Query("id") long id, @Query("domain") String domain, @Query("unionId") String unionId);

    /**
     * Same path, query and answer type as getAppAd.
     */
    @GET(ApiEndpoints.findAppAdPath)
    Observable<ApiResponse<AppAd>> getAppAdResponse(@Query("id") long id, @Query("domain") String domain, @Query("unionId") String unionId);

    /**
     * Fetches one page of messages of one catalog; pageNum and pageSize pick the slice.
     */
    @GET(ApiEndpoints.appMsgPagePath)
    Observable<ApiResponse<MessagePageList>> messagePage(@Query("unionId") String unionId, @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize, @Query("catalogId") int catalogId, @Query("userId") String userId);

    @GET(ApiEndpoints.appMsgTypeListPath)
    Observable<ApiResponse<List<MessageType>>> messageTypes(@Query("unionId") String unionId, @Query("userId") String userId,
            @Query("uuid") String uuid);

    /**
     * ApiEndpoints names no path for the server time; this one is the only path of the service
     * that is not there.
     */
    @GET("aolsee-web/open/time")
    Observable<ApiResponse<String>> time(@Query("timestamp") long timestamp, @Query("type") int type);

    /**
     * Requests addAppAdResultPath with the ad, its category and content id, and answers a string
     * in the envelope.
     */
    @GET(ApiEndpoints.addAppAdResultPath)
    Observable<ApiResponse<String>> getShareUrl(@Query("adId") long adId, @Query("adCategory") int adCategory,
            @Query("contentId") String contentId, @Query("userId") String userId, @Query("platform") int platform);

    /**
     * noticeSingle gets one notice of a hospital by corpId, while notice lists them, with the page
     * size sent as a string.
     */
    @GET(ApiEndpoints.appNoticePath)
    Observable<ApiResponse<HospitalNoticeData>> noticeSingle(@Query("corpId") String corpId);

    @GET(ApiEndpoints.appNoticeListPath)
    Observable<ApiResponse<List<HospitalNoticeData>>> notice(@Query("corpId") String corpId, @Query("unionId") String unionId,
            @Query("pageSize") String pageSize);

    /**
     * Pages by the lastPageId and firstPageId strings and the isFirst flag instead of a page
     * number.
     */
    @GET(ApiEndpoints.appNewsPageTieShiPath)
    Observable<ApiResponse<NewsClassifyData>> newsClassify(@Query("classifyId") int classifyId, @Query("lastPageId") String lastPageId,
            @Query("firstPageId") String firstPageId, @Query("isFirst") boolean isFirst);

    @GET(ApiEndpoints.appNewsPagePath)
    Observable<ApiResponse<NewsClassifyData>> getNewsClassifyPage(@Query("classifyId") int classifyId, @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize, @Query("phone") String phone);

    /**
     * classifyId and publisherType are boxed, so a null drops that parameter from the query; for
     * example a null classifyId with publisherType 2 sends publisherType=2 with the other
     * parameters and no classifyId.
     */
    @GET(ApiEndpoints.appNewsPageDetailPath)
    Observable<ApiResponse<MyNewsClassifyData>> getMyNewsClassifyPage(@Query("classifyId") Integer classifyId,
            @Query("publisherId") String publisherId, @Query("publisherType") Integer publisherType, @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize, @Query("unionId") String unionId, @Query("phone") String phone);

    @GET(ApiEndpoints.appClassifyListPath)
    Observable<ApiResponse<List<ClassifysData>>> getClassifys(@Query("type") String type);

    @GET(ApiEndpoints.findAppBannerMinAdPath)
    Observable<ApiResponse<List<ADBanner>>> getAdBanners(@Query("corpId") String corpId, @Query("type") String type);

    /**
     * Requests appMsgSetReadPath for a catalog and user and answers a Boolean; the next two
     * methods do the same with the reject paths.
     */
    @GET(ApiEndpoints.appMsgSetReadPath)
    Observable<ApiResponse<Boolean>> checkExpired(@Query("catalogId") int catalogId, @Query("userId") String userId);

    @GET(ApiEndpoints.appMsgRejectPath)
    Observable<ApiResponse<Boolean>> canCheckExpired(@Query("reject") int reject, @Query("unionId") String unionId,
            @Query("userId") String userId);

    @GET(ApiEndpoints.appMsgIsRejectPath)
    Observable<ApiResponse<Boolean>> checkPermissionFlag(@Query("userId") String userId, @Query("unionId") String unionId);

    /**
     * The image goes as a string form field, not as a multipart file.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.imgSearchFindPath)
    Observable<ApiResponse<ImgSerach>> searchImage(@Field("image") String image, @Field("sessionId") String sessionId,
            @Field("platform") String platform);

    /**
     * Multipart upload with the file part plus one part per map entry, named by its key; the raw
     * ApiResponse leaves the data untyped.
     */
    @Multipart
    @POST(ApiEndpoints.aoloseeUploadPath)
    Observable<ApiResponse> uploadFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    /**
     * Same upload path, but timestamp and token travel in the URL query while type is a body part.
     */
    @Multipart
    @POST(ApiEndpoints.aoloseeUploadPath)
    Observable<ApiResponse<String>> uploadBabyHead(@Part MultipartBody.Part file, @Part("type") RequestBody type,
            @Query("timestamp") long timestamp, @Query("token") String token);
}
