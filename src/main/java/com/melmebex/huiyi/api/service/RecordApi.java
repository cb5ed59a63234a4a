/*
 * Declares the one Retrofit call of the record service, whose answer comes in an ApiResponse
 * envelope.
 */
package com.melmebex.huiyi.api.service;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.mine.entity.NewRecordData;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The mock registration records (ApiEndpoints.getRapBaseUrl()).
 */
public interface RecordApi {

    /**
     * Pages the records of one statusType, with time passed as a string.
     */
    @GET(ApiEndpoints.mockRegPagesByStatusPath)
    Observable<ApiResponse<NewRecordData>> getRecord(@Query("time") String time, @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize, @Query("statusType") int statusType);
}
