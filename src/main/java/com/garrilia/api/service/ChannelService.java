/*
 * Retrofit calls for channel lists and channels, both filtered by adult and children query flags.
 * For example, true and false sends ?adult=true&children=false.
 */
package com.garrilia.api.service;

import com.garrilia.api.model.ChannelListResponse;
import com.garrilia.api.model.ChannelResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChannelService {
    @GET("api/channel_lists")
    Call<ChannelListResponse> getChannelList(@Query("adult") boolean adult, @Query("children") boolean children);

    @GET("api/channels")
    Call<ChannelResponse> getChannels(@Query("adult") boolean adult, @Query("children") boolean children);
}
