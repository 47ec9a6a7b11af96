/*
 * Gson model of the login reply that maps JSON "token" to accessToken and "expire" to expireToken.
 */
package com.garrilia.api.Passport;

import com.google.gson.annotations.SerializedName;

public class OAuthResponse {
    @SerializedName("token")
    public String accessToken = "";
    /**
     * Gson builds the object through its no-arg constructor, so a reply without "expire" leaves 0
     * here.
     */
    @SerializedName("expire")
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
