/*
 * Fetches a TV guide from a full URL given with each call, asking for XML. The Guide object comes
 * from whatever converter the Retrofit instance uses.
 */
package com.garrilia.api.service;

import com.garrilia.entity.Guide;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface GuideTvService {

    @GET
    @Headers({"Content-Type: application/xml;charset=utf-8", "Accept: application/xml"})
    Call<Guide> get(@Url String url);

}
