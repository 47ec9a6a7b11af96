/*
 * Retrofit calls for documentaries: a list filtered by the parentalControl and specialContent
 * query flags, and a single Documentary by id. For example, getById("7") requests
 * api/documentaries/7.
 */
package com.garrilia.api.service;

import com.garrilia.api.model.DocumentaryResponse;
import com.garrilia.entity.Documentary;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DocumentaryService {
    @GET("api/documentaries")
    Call<DocumentaryResponse> get(@Query("parentalControl") boolean parentalControl, @Query("specialContent") boolean specialContent);

    @GET("api/documentaries/{id}")
    Call<Documentary> getById(@Path("id") String id);
}
