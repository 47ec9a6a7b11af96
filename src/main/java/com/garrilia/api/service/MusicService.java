/*
 * Retrofit calls for music: a list filtered by the parentalControl query flag, and a single Music
 * item found by the id in its path.
 */
package com.garrilia.api.service;

import com.garrilia.api.model.MusicResponse;
import com.garrilia.entity.Music;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MusicService {
    @GET("api/musics")
    Call<MusicResponse> get(@Query("parentalControl") boolean parentalControl);

    @GET("api/musics/{id}")
    Call<Music> getById(@Path("id") String id);
}
