package com.garrilia.api.Passport;

import unnamed.m20;

/**
 * Login response body. Defaults keep fields non-null when the server leaves them out.
 */
public class OAuthResponse {
    /**
     * Serialized names are "token" and "expire", not the Java field names.
     */
    @m20("token")
    public String accessToken = "";
    @m20("expire")
    public int expireToken = 0;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpireToken() {
        return expireToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireToken(int expireToken) {
        this.expireToken = expireToken;
    }
}
