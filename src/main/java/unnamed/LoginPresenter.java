/*
 * Drives a login for a view: login checks connectivity, sends the credentials through LoginRequest
 * with this presenter as listener, and turns the answer into UserListener calls. On success the
 * user is stored in UserPreferences and handed to UserSession.loadUserData. On an error answer or
 * an exception the session's current user becomes an empty User, and the view gets the message.
 */
package unnamed;

import android.app.Activity;

import com.garrilia.entity.User;
import com.garrilia.tv.R;

/**
 * Presenter pattern, LoginPresenter
 */
public class LoginPresenter implements
        LoginRequest.LoginListener, UserCallback {

    public Activity activity;
    public final UserListener view;

    public LoginPresenter(Activity activity, UserListener view) {
        this.activity = activity;
        this.view = view;
    }


    /**
     * Save data user to {UserPreferences}
     *
     * @param user user object returned from API
     */
    public final void saveUser(User user) {
        try {
            // Exceptions while storing are printed and swallowed, so onSuccess still goes on to
            // load the session.
            UserPreferences preferences = new UserPreferences(activity);
            preferences.setUser(user);
            user.setId(user.getId());
            user.setName(user.getName());
            user.setPassword(user.getPassword());
            user.setRole(user.getRole());
            preferences.saveToPreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserLoaded(User user) {

    }

    @Override
    public void onSuccess(User user) {
        saveUser(user);
        // Only a false result from loadUserData makes this report success to the view right away;
        // on true nothing more is reported here.
        if(!UserSession.loadUserData(activity, user, this)){
            view.onLoginSuccess(user);
        }
    }

    @Override
    public void onError(String message) {
        UserSession.setCurrentUser(activity, new User());
        view.onLoginError(message);
    }

    public void onLoginError(Exception e) {
        view.onLoginError(e.getMessage());
    }

    /**
     * Check internet connection
     */
    public final boolean checkConnection() {
        // With no network the view gets the connection-failure message here, so performLogin only
        // returns.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            return true;
        } else {
            view.onLoginError(activity.getString(R.string.conect_failure));
            return false;
        }
    }

    /**
     * Login presenter
     *
     * @param parms username account
     */
    public void login(User parms) {
        performLogin(parms);
    }


    /**
     * Perform login request
     *
     * @param parms username and password
     */
    public void performLogin(User parms) {
        try {
            if (!checkConnection())
                return;
            LoginRequest request = new LoginRequest(activity);
            // The answer comes back through onSuccess or onError on this presenter.
            request.login(parms, this);
        } catch (Exception e) {
            view.onLoginError(e.getMessage());
            UserSession.setCurrentUser(activity, new User());
        }
    }


}
