package com.garrilia.api.service;

import com.garrilia.entity.Favorite;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * All calls return an Observable. Both GETs hit the same path and differ only in the
 * mediaType filter.
 */
public interface FavoriteService {
    @GET("api/favorites")
    Observable<List<Favorite>> get(@Query("userId") String userId);

    @GET("api/favorites")
    Observable<List<Favorite>> getByMedia(@Query("userId") String userId, @Query("mediaType") String mediaType);

    @POST("api/favorites")
    Observable<Favorite> create(@Body Favorite favorite);

    /**
     * Removes a favorite by content id and user id, both taken as path segments.
     */
    @DELETE("api/favorites/byContent/{id}/{userId}")
    Observable<Response<Void>> remove(@Path("id") String id, @Path("userId") String userId);
}
