/*
 * Declares the single Retrofit call of the config service.
 */
package com.melmebex.huiyi.api.service;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The config service (ApiEndpoints.getRemoteConfigBaseUrl()).
 */
public interface RemoteConfigApi {

    /**
     * Sends one named config value with its type code; the raw ApiResponse leaves the data
     * untyped.
     */
    @GET(ApiEndpoints.corpConfigMapAltPath)
    Observable<ApiResponse> reportConfig(@Query("configName") String configName, @Query("type") int type,
            @Query("value") String value);
}
