/*
 * Retrofit calls for series: a list filtered by the parentalControl and specialContent flags, a
 * single Serie by id, and a Serie for its episodes from api/series/episodes/{id}. Both id calls
 * return the same Serie type.
 */
package com.garrilia.api.service;

import com.garrilia.api.model.SerieResponse;
import com.garrilia.entity.Serie;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SerieService {
    @GET("api/series")
    Call<SerieResponse> get(@Query("parentalControl") boolean parentalControl, @Query("specialContent") boolean specialContent);

    @GET("api/series/{id}")
    Call<Serie> getById(@Path("id") String id);

    @GET("api/series/episodes/{id}")
    Call<Serie> getEpisodes(@Path("id") String id);
}
