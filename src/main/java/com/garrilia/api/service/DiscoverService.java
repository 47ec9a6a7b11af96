/*
 * Retrofit call for the discoveries list, sending parentalControl as a query flag.
 */
package com.garrilia.api.service;

import com.garrilia.api.model.DiscoverResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiscoverService {
    @GET("api/discoveries")
    Call<DiscoverResponse> get(@Query("parentalControl") boolean parentalControl);
}
