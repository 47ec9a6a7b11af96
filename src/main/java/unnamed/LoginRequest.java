package unnamed;

import android.app.Activity;

import com.garrilia.api.Passport.AccessToken;
import com.garrilia.api.Passport.Preference;
import com.garrilia.entity.User;

import retrofit2.Response;

/**
 * Signs a user in: fetches a token for its name and password from auth/local, then has the server
 * validate the user with this device (api/users/valide). Runs off the main thread and reports back
 * on it.
 */
public class LoginRequest {
    public Activity activity;

    public LoginRequest(Activity activity) {
        this.activity = activity;
    }

    public void login(User user, LoginListener listener) {
        // Each call starts its own thread, so two logins run concurrently with no ordering between
        // them.
        new Thread(() -> {
            try {
                // The credentials are committed before the token refresh and validation run.
                SessionManager session = new SessionManager(activity);
                session.setUsername(user.getName());
                session.setPassword(user.getPassword());
                session.commit();
                AccessToken.RefreshToken(activity, new Preference(activity).getAuthRequest());
                // execute() blocks until the reply arrives, which is why this runs off the main
                // thread.
                Response<User> response = new ServiceBuilder(activity)
                        .create(com.garrilia.api.service.UserService.class).validate(user).execute();
                if (response.isSuccessful() && response.body() != null) {
                    activity.runOnUiThread(() -> listener.onSuccess(response.body()));
                } else {
                    String message = new ErrorParser(activity).parse(response);
                    activity.runOnUiThread(() -> listener.onError(message));
                }
            } catch (Exception e) {
                // Any exception, including one from the token refresh, is reported as its message,
                // which may be null. The listener is always called on the main thread.
                activity.runOnUiThread(() -> listener.onError(e.getMessage()));
            }
        }).start();
    }

    public interface LoginListener {
        void onSuccess(User user);

        void onError(String message);
    }
}
