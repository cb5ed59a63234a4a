package com.melmebex.huiyi.api.service;

import com.google.gson.JsonObject;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.common.api.response.MainConfig;
import com.melmebex.huiyi.common.api.response.MeasureList;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The JSON pages of the H5 host (ApiEndpoints.getH5BaseUrl()).
 */
public interface MeasureApi {

    @GET(ApiEndpoints.specialPasswordPagePath)
    Observable<JsonObject> getJson(@Query("password") String password);

    @GET(ApiEndpoints.corpLocationsPagePath)
    Observable<JsonObject> getJsonAsset(@Query("type") String type);

    /**
     * The same JSON as the bundled "main_config" asset; ApiEndpoints names no path for it.
     */
    @GET("tms/h5/main_config.json")
    Observable<MainConfig> getMainConfig();

    @GET(ApiEndpoints.measureDeviceListPagePath)
    Observable<MeasureList> getMeasureList();
}
