/*
 * Searches people by name on the public TVmaze API, sending the name as query parameter q. The
 * absolute URL overrides the Retrofit base URL.
 */
package com.garrilia.api.service;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.PersonSearchResult;

public interface ActorService {
    @Headers("Content-Type:application/json")
    @GET("http://api.tvmaze.com/search/people")
    Observable<PersonSearchResult> get(@Query("q") String name);
}
