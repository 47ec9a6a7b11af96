/*
 * Validates name and password, stores them through SessionManager, and logs in through
 * LoginPresenter with this activity as listener. On success it checks whether history and
 * favorites are flagged as present, fetching history first if they are not, and then opens
 * SplashActivity. Failure paths after validation end in showErrorMessage, which clears the stored
 * session and shows an error fragment in login_frame. That frame also holds the progress screen,
 * and back removes whatever it holds or, when it is empty, ends the process.
 */
package com.garrilia.tv.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garrilia.entity.User;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;

import unnamed.ProgressActivity;
import unnamed.LoginDialog;
import unnamed.HistoryStore;
import unnamed.UserListener;
import unnamed.LanguagePrefs;
import unnamed.LoginPresenter;
import unnamed.SessionManager;
import unnamed.UserPreferences;

/**
 * The LoginActivity class with a login form for the user to login and click
 * different elements for they to interact with its functionality.
 */
public class LoginActivity extends ProgressActivity implements UserListener {
    public EditText userNameField;
    public EditText passwordField;
    /**
     * Supplies the user object and the history and favorite flags; the credentials themselves are
     * written to SessionManager.
     */
    public UserPreferences session;

    /**
     * Clears the stored session; it runs when the screen opens and before each error is shown.
     */
    public final void clearSession() {
        try {
            SessionManager manger = new SessionManager(this);
            manger.clearSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        final MainApplication app = (MainApplication) getApplication();
        session = new UserPreferences(this);

        // Runs before any field is wired, so credentials stored by an earlier login do not carry
        // into a new attempt.
        clearSession();

        userNameField = (EditText) findViewById(R.id.etName);
        passwordField = (EditText) findViewById(R.id.etPassword);
        // Set up the language toggle.
        CheckBox cbLanguage = (CheckBox) findViewById(R.id.cbLanguage);
        // Set before the listener is attached, so this reset does not trigger a language toggle.
        cbLanguage.setChecked(false);
        cbLanguage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            try {
                LanguagePrefs languagePrefs = new LanguagePrefs(getApplication());
                // Each change toggles the language, applies it through the application's
                // updateLocale and recreates the screen with the same intent so the strings are
                // reloaded.
                languagePrefs.toggleLanguage();
                app.updateLocale();
                finish();
                startActivity(getIntent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(view -> finish());

        findViewById(R.id.btnOk).setOnClickListener(v -> {
            attemptLogin();
        });

        findViewById(R.id.btn_macaddress).setOnClickListener(v -> showMacAddressDialog());
    }

    public final void attemptLogin() {
        // Reset errors.
        userNameField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String userName = userNameField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;
        EditText focusView = null;

        // Check for an empty user name or password.
        if (userName.equals("")) {
            userNameField.setError(getString(R.string.user_name_specify));
            focusView = userNameField;
            cancel = true;
        }
        else if (password.equals("")) {
            passwordField.setError(getString(R.string.user_password_specify));
            focusView = passwordField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a loading screen, store the credentials and log in.
            showProgress(R.id.login_frame);

            SessionManager manager = new SessionManager(this);
            manager.setUsername(userName);
            manager.setPassword(password);
            // Credentials are committed before the request is sent, and showErrorMessage clears
            // them again if the login fails.
            manager.commit();

            loginUser(userName, password);
        }
    }

    public final void closeLoginFrame() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.login_frame);
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        } else {
            // With nothing in login_frame, back ends the whole process instead of returning to an
            // earlier screen.
            System.exit(0);
        }
    }

    public final void goToSplash() {
        Intent intent = new Intent(LoginActivity.this, SplashActivity.class);
        // SplashActivity is started before this screen finishes, so the login screen is not left
        // in the back stack behind it.
        startActivity(intent);
        finish();
    }

    public final void showErrorMessage(String message) {
        clearSession();
        if (message == null) {
            message = getString(R.string.error_api_connect);
        }
        // Messages containing this connection failure text are replaced by the localized
        // connection error, just as a null message is.
        if (message.contains("Failed to connect")) {
            message = getString(R.string.error_api_connect);
        }
        showErrorFragment(R.id.login_frame, message);
    }

    public final void showMacAddressDialog() {
        try {
            LoginDialog dialog = LoginDialog.newInstance();
            dialog.show(getFragmentManager(), "LOGIN");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        //when back button is pressed
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeLoginFrame();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void loadUserData(String userId) {
        // When both flags are set no fetch is made and splash opens at once; otherwise history is
        // fetched for this user id first.
        if (session.isHistory()  && session.isFavorite()) {
            goToSplash();
        } else {
            new HistoryStore(LoginActivity.this).fetch(userId, new HistoryStore.Callback() {
                @Override
                public void onSuccess() {
                    goToSplash();
                }

                @Override
                public void onError(Throwable throwable) {
                    // A throwable with no message shows the generic connection error, through the
                    // null check in showErrorMessage.
                    showErrorMessage(throwable.getMessage());
                }
            });
        }
    }

    public final void loginUser(String userName, String password) {
        try {
            // The stored user object is reused and only its name and password are overwritten, so
            // its other fields keep their stored values.
            User user = session.getUser();
            user.setName(userName);
            user.setPassword(password);
            new LoginPresenter(this, this).login(user);
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request take the same error path as
            // a failed login.
            showErrorMessage(e.getMessage());
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        loadUserData(user.getId());
    }

    @Override public void onLoginError(String message) {
        showErrorMessage(message);
    }
}
