/*
 * Declares the Retrofit calls of the measuring-device service; each method maps to one
 * ApiEndpoints path and answers in an ApiResponse envelope whose data type the method names. The
 * calls share no state, so they can be made in any order.
 */
package com.melmebex.huiyi.api.service;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.devices.entity.BindData;
import com.melmebex.huiyi.devices.entity.Metric;
import com.melmebex.huiyi.devices.entity.OssUrl;
import com.melmebex.huiyi.devices.entity.ReportId;
import com.melmebex.huiyi.devices.ui.home.bean.LastDeviceInfo;
import com.ralvolin.network.response.ApiResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Measuring-device service (ApiEndpoints.getDeviceBaseUrl()): bands, metrics, reports and uploads.
 */
public interface DeviceApi {

    /**
     * Looks up the binding for a device serial number, sent as the sn query parameter.
     */
    @GET(ApiEndpoints.queryBlockUserPath)
    Observable<ApiResponse<BindData>> bind(@Query("sn") String sn);

    @GET(ApiEndpoints.queryDeviceMetricPath)
    Observable<ApiResponse<Metric>> getMetrics(@Query("metricName") String metricName, @Query("type") String type,
            @Query("patientName") String patientName, @Query("idNo") String idNo);

    @GET(ApiEndpoints.latestHistoryDataPath)
    Observable<ApiResponse<List<LastDeviceInfo>>> getLastDevices(@Query("idNo") String idNo, @Query("patientName") String patientName,
            @Query("unionId") String unionId);

    /**
     * Sends the image inline as the imgArray form field, with its width, ratio, name, size and two
     * checksums; form encoding turns each value into a name=value pair in the body.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.uploadPath)
    Observable<ApiResponse<String>> uploadImage(@Field("imgArray") String imgArray, @Field("userId") int userId,
            @Field("imgWidth") int imgWidth, @Field("ratio") float ratio, @Field("fileName") String fileName,
            @Field("md5") String md5, @Field("fileSize") String fileSize, @Field("strmd5") String strmd5);

    /**
     * The part carries its own name and file name, since the annotation gives none.
     */
    @Multipart
    @POST(ApiEndpoints.uploadVideoToOssPath)
    Observable<ApiResponse<OssUrl>> uploadOssFile(@Part MultipartBody.Part file);

    /**
     * The body is sent as built by the caller, with its own content type.
     */
    @POST(ApiEndpoints.commitDeviceReportPath)
    Observable<ApiResponse<ReportId>> submitReport(@Body RequestBody report);
}
