/*
 * Retrofit declaration of the login call, which POSTs an OAuthRequest as JSON to auth/local and
 * reads back an OAuthResponse.
 */
package com.garrilia.api.Passport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthService {

    @Headers("Content-Type:application/json")
    @POST("auth/local")
    Call<OAuthResponse> authenticate(@Body OAuthRequest request);
}
