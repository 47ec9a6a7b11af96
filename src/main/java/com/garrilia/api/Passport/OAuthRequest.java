package com.garrilia.api.Passport;

/**
 * Sign-in body for auth/local: the account name and password, and the device's provider.
 */
public class OAuthRequest {
    public String username;
    public String password;
    /**
     * Starts as an empty string rather than null, so a request sent without setProvider carries an
     * empty provider.
     */
    public String provider = "";

    public OAuthRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
