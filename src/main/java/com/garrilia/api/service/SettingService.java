package com.garrilia.api.service;

import com.garrilia.entity.Setting;

import retrofit2.http.GET;

import io.reactivex.Observable;

/**
 * Calls the "short" settings endpoint and returns an Observable.
 */
public interface SettingService {
    @GET("api/settings/short")
    Observable<Setting> get();
}
