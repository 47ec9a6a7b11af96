/*
 * Retrofit calls for user accounts. It creates a user as JSON, validates a user body, fetches a
 * user by id and detaches a device by user id. The create and fetch calls return Observables,
 * while validate and detach return Calls that the caller executes.
 */
package com.garrilia.api.service;

import okhttp3.ResponseBody;
import com.garrilia.entity.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface UserService {
    @Headers("Content-Type:application/json")
    @POST("api/users")
    Observable<User> post(@Body User User);

    @POST("api/users/valide")
    Call<User> validate(@Body User user);

    @GET("api/users/{id}")
    Observable<User> get(@Path("id") String userId);

    @PUT("api/users/detachDevice/{id}")
    Call<ResponseBody> detachAccount(@Path("id") String userId);
}
