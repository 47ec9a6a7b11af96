/*
 * Keeps the session values in the private "session" preferences. Getters read straight from the
 * store, but writes go through a single editor created in the constructor, so several setters are
 * persisted together.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session: the access token ("Bearer ...") and the credentials it was fetched with.
 * Setters are staged until commit().
 */
public class SessionManager {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getAccessToken() {
        // Each getter returns "" rather than null when its key is absent.
        return preferences.getString("access_token", "");
    }

    public void setAccessToken(String accessToken) {
        editor.putString("access_token", accessToken);
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public void setUsername(String username) {
        editor.putString("username", username);
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void setPassword(String password) {
        editor.putString("password", password);
    }

    /**
     * commit is synchronous. Staged setters are lost if this instance is discarded without calling
     * it.
     */
    public void commit() {
        editor.commit();
    }

    public void clearSession() {
        // Removes every key in the "session" file and writes synchronously.
        editor.clear().commit();
    }
}
