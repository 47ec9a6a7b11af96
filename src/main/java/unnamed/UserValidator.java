/*
 * Posts the user to the server's validate call and routes the reply through UserSession. An
 * unsuccessful or empty reply reports the parsed error body, and a refused user reports the denial
 * and is signed out. Any other reply is saved and handed to the callback.
 */
package unnamed;

import android.app.Activity;

import com.garrilia.entity.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the stored user with the server (api/users/valide) before playback; a blocked or expired
 * user is refused and sent back to sign-in.
 */
public class UserValidator {
    public Activity activity;
    public UserCallback callback;

    public UserValidator(Activity activity, UserCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void validate(User user) {
        new ServiceBuilder(activity).create(com.garrilia.api.service.UserService.class).validate(user)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // A 2xx reply without a body is handled like an HTTP error, so ErrorParser
                        // reads the response in both cases.
                        if (!response.isSuccessful() || response.body() == null) {
                            callback.onError(new ErrorParser(activity).parse(response));
                            return;
                        }
                        String message = UserSession.denial(activity, response.body());
                        if (message != null) {
                            callback.onError(message);
                            // onError runs before signOut, which clears the session and opens
                            // sign-in on a new task.
                            UserSession.signOut(activity, message);
                            return;
                        }
                        // Because saving comes first, the callback finds the server's copy already
                        // in preferences and in the application.
                        UserSession.save(activity, response.body());
                        callback.onUserLoaded(response.body());
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }
}
