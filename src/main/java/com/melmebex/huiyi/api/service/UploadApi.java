/*
 * Declares the Retrofit calls of the tracking service.
 */
package com.melmebex.huiyi.api.service;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.common.api.entity.SPMData;
import com.ralvolin.network.response.ApiResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Usage tracking (ApiEndpoints.getSpmBaseUrl()).
 */
public interface UploadApi {

    /**
     * Each map entry becomes one query parameter; the answer is left untyped as Object.
     */
    @GET(ApiEndpoints.appTracePath)
    Observable<Object> upload(@QueryMap Map<String, String> params);

    /**
     * Fetches the SPMData of one tag, type and appKey.
     */
    @GET(ApiEndpoints.appTraceSpmPath)
    Observable<ApiResponse<SPMData>> getSpmData(@Query("tag") String tag, @Query("type") String type, @Query("appKey") String appKey);
}
