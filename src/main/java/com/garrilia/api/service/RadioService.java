package com.garrilia.api.service;

import com.garrilia.api.model.RadioResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit call for the full radio list, sent without any query parameters.
 */
public interface RadioService {
    @GET("api/radios")
    Call<RadioResponse> getRadios();
}
