/*
 * Retrofit calls for viewing history. create and update send a History body to the same path with
 * POST and PUT and return Calls for the caller to execute. The byuser lookups return lists as
 * Observables, optionally narrowed by mediaType. The status calls PUT only query parameters.
 */
package com.garrilia.api.service;

import com.garrilia.api.model.HistoryResponse;
import com.garrilia.entity.History;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface HistoryService {
    @Headers("Content-Type:application/json")
    @POST("api/histories")
    Call<History> create(@Body History history);

    @Headers("Content-Type:application/json")
    @PUT("api/histories")
    Call<History> update(@Body History history);

    @Headers("Content-Type:application/json")
    @GET("api/histories/byuser")
    Observable<List<HistoryResponse>> getByUser(@Query("userId") String userId);

    @Headers("Content-Type:application/json")
    @GET("api/histories/byuser")
    Observable<List<HistoryResponse>> getByUserAndMedia(@Query("userId") String userId, @Query("mediaType") String mediaType);

    /**
     * The declared type is the full Response, so HTTP error codes arrive as values the caller must
     * check instead of as Observable errors.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/histories/status")
    Observable<Response<ResponseBody>> desableStatus(@Query("userId") String userId, @Query("contentId") String contentId);

    /**
     * Same request as the two-argument form, plus an episode query parameter.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/histories/status")
    Observable<Response<ResponseBody>> desableStatus(@Query("userId") String userId, @Query("contentId") String contentId, @Query("episode") String episode);

}
