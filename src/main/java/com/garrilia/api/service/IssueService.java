/*
 * Retrofit call that POSTs an Issue as JSON to api/issues and returns the stored Issue.
 */
package com.garrilia.api.service;

import com.garrilia.entity.Issue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IssueService {
    @Headers("Content-Type:application/json")
    @POST("api/issues")
    Call<Issue> post(@Body Issue Issue);
}
