/*
 * Retrofit calls for movies: a list filtered by the parentalControl, porn and specialContent query
 * flags, and a single Movie by id. For example, getById("42") requests api/movies/42.
 */
package com.garrilia.api.service;

import com.garrilia.api.model.MovieResponse;
import com.garrilia.entity.Movie;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MovieService {
    @GET("api/movies")
    Call<MovieResponse> get(@Query("parentalControl") boolean parentalControl, @Query("porn") boolean porn, @Query("specialContent") boolean specialContent);

    @GET("api/movies/{id}")
    Call<Movie> getById(@Path("id") String id);
}
