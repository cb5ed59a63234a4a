/*
 * Declares the Retrofit calls of the search service. The first seven methods send the identical
 * newSearchPath query and differ only in the class the answer is parsed into, so the type string a
 * caller passes must select results that fit that class. The two ByPath methods do the same
 * against a path chosen at call time, and the rest answer in the ApiResponse envelope.
 */
package com.melmebex.huiyi.api.service;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.searches.entity.CorpBean;
import com.melmebex.huiyi.searches.entity.DeptsBean;
import com.melmebex.huiyi.searches.entity.DoctsBean;
import com.melmebex.huiyi.searches.entity.HotWordBean;
import com.melmebex.huiyi.searches.entity.JibBean;
import com.melmebex.huiyi.searches.entity.NewsBean;
import com.melmebex.huiyi.searches.entity.SearchResult;
import com.melmebex.huiyi.searches.entity.Selection;
import com.melmebex.huiyi.searches.entity.ZzkBean;
import com.ralvolin.network.response.ApiResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Global search (ApiEndpoints.getSearchBaseUrl()). The newSearch answers are the result objects
 * themselves, without the ApiResponse envelope; type selects what is searched.
 */
public interface SearchApi {

    /**
     * A null keyword or unionId is left out of the query, as Retrofit drops null query values.
     */
    @GET(ApiEndpoints.newSearchPath)
    Observable<NewsBean> getNews(@Query("platform") String platform, @Query("keyword") String keyword, @Query("type") String type,
            @Query("unionId") String unionId);

    @GET(ApiEndpoints.newSearchPath)
    Observable<SearchResult> searchAll(@Query("platform") String platform, @Query("keyword") String keyword, @Query("type") String type,
            @Query("unionId") String unionId);

    @GET(ApiEndpoints.newSearchPath)
    Observable<ZzkBean> getZzk(@Query("platform") String platform, @Query("keyword") String keyword, @Query("type") String type,
            @Query("unionId") String unionId);

    @GET(ApiEndpoints.newSearchPath)
    Observable<CorpBean> getCorps(@Query("platform") String platform, @Query("keyword") String keyword, @Query("type") String type,
            @Query("unionId") String unionId);

    @GET(ApiEndpoints.newSearchPath)
    Observable<DoctsBean> getDocts(@Query("platform") String platform, @Query("keyword") String keyword, @Query("type") String type,
            @Query("unionId") String unionId);

    @GET(ApiEndpoints.newSearchPath)
    Observable<DeptsBean> getDepts(@Query("platform") String platform, @Query("keyword") String keyword, @Query("type") String type,
            @Query("unionId") String unionId);

    @GET(ApiEndpoints.newSearchPath)
    Observable<JibBean> getJibs(@Query("platform") String platform, @Query("keyword") String keyword, @Query("type") String type,
            @Query("unionId") String unionId);

    /**
     * path is newSearchPath followed by a filter category, relative to the search host.
     */
    @GET
    Observable<CorpBean> getCorpsByPath(@Url String path, @Query("platform") String platform, @Query("keyword") String keyword,
            @Query("type") String type, @Query("unionId") String unionId);

    @GET
    Observable<DoctsBean> getDoctsByPath(@Url String path, @Query("platform") String platform, @Query("keyword") String keyword,
            @Query("type") String type, @Query("unionId") String unionId);

    /**
     * Sends the keyword together with an item's id, name and code, and answers a Boolean.
     */
    @GET(ApiEndpoints.searchClickPath)
    Observable<ApiResponse<Boolean>> submitSearchRecord(@Query("platform") String platform, @Query("keyword") String keyword,
            @Query("id") String id, @Query("name") String name, @Query("code") String code, @Query("unionId") String unionId);

    /**
     * Lists the selections of one type for the given unionId.
     */
    @GET(ApiEndpoints.allSelectionPath)
    Observable<ApiResponse<List<Selection>>> getSelections(@Query("unionId") String unionId, @Query("type") String type);

    /**
     * Answers a list of plain strings for the keyword.
     */
    @GET(ApiEndpoints.searchTipsPath)
    Observable<ApiResponse<List<String>>> getSuggestWords(@Query("keyword") String keyword, @Query("unionId") String unionId);

    /**
     * Takes only unionId; no keyword is sent.
     */
    @GET(ApiEndpoints.queryHotWordsPath)
    Observable<ApiResponse<List<HotWordBean>>> getHotWordList(@Query("unionId") String unionId);
}
