/*
 * Fades in the splash view, then reads the stored user in onStart on a background thread. It logs
 * that user in or opens LoginActivity, loads history if needed, and opens DashboardActivity after
 * the splash delay. Failures show a ConfirmDialogFragment, and nextStep decides whether its
 * positive button goes to login or closes the app; the negative button always finishes.
 */
package com.garrilia.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garrilia.entity.User;
import com.garrilia.tv.R;

import androidx.fragment.app.FragmentActivity;
import unnamed.DialogListener;
import unnamed.HistoryStore;
import unnamed.LoginPresenter;
import unnamed.ConfirmDialogFragment;
import unnamed.UserListener;
import unnamed.UserPreferences;

public class SplashActivity extends FragmentActivity implements DialogListener, UserListener {
    /**
     * The delay in milliseconds before openDashboardDelayed starts the dashboard.
     */
    public static int splashDelayMs = 2000;
    public User user;
    public boolean historyLoaded;
    public boolean favoritesLoaded;

    /**
     * Set by showMessageDialog and read in onPositive.
     */
    public NextStep nextStep;

    public static int getSplashDelay() {
        return splashDelayMs;
    }

    public enum NextStep {
        LOGIN, FINISH
    }

    /**
     * Gives a new thread its own Looper so postDelayed can run there. After starting the dashboard
     * and finishing this activity, the runnable quits that looper so the thread ends.
     */
    public final void openDashboardDelayed() {
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() { // Create a delay and open the dashboard activity
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, DashboardActivity.class); // Open the dashboard activity
                        startActivity(intent);
                        finish(); // Close splash activity
                        handler.removeCallbacks(this); // Remove thread delay handler
                        Looper.myLooper().quit();
                    }
                }, getSplashDelay());

                Looper.loop();
            }
        };

        splashThread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        View splashView = findViewById(R.id.splash_fragment);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        animation.setDuration(1500);
        splashView.startAnimation(animation);
    }

    public final void loadUserData() {
        // When both stored flags are set, the history fetch is skipped and the dashboard opens
        // directly.
        if (historyLoaded && favoritesLoaded) {
            openDashboardDelayed();
            return;
        }

        // A fetch error turns into a FINISH dialog with the exception message.
        new HistoryStore(this).fetch(user.getId(), new HistoryStore.Callback() {
            @Override
            public void onSuccess() {
                openDashboardDelayed();
            }

            @Override
            public void onError(Throwable exception) {
                showErrorAndExit(exception.getMessage());
            }
        });
    }

    @Override
    public void onLoginSuccess(User response) {
        loadUserData();
    }

    public final void checkStoredUser() {
        // With no stored user it returns, and nothing else moves the splash forward.
        if (user == null) {
            return;
        }

        // Empty name and password send the user to the login screen; any other pair is logged in
        // with this activity as the listener.
        if (user.getName().isEmpty() && user.getPassword().isEmpty()) {
            openLogin();
        }
        else {
            new LoginPresenter(this, this).login(user);
        }
    }

    public void showMessageDialog(String message, NextStep nextStep, boolean showLoginBtn) {
        // A null message, or one containing "Failed to connect", is replaced by the
        // connection-error string.
        if (message == null) {
            message = getString(R.string.error_api_connect);
        }

        if (message.contains("Failed to connect")) {
            message = getString(R.string.error_api_connect);
        }

        this.nextStep = nextStep;

        ConfirmDialogFragment dialog;
        // The login-button variant is used for login failures; other errors get the plain dialog.
        if (showLoginBtn) {
            dialog = ConfirmDialogFragment.newInstance(this, true, getString(R.string.login));
        }
        else {
            dialog = ConfirmDialogFragment.newInstance(this, false);
        }

        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), null);

    }

    @Override
    public void onLoginError(String message) {
        showMessageDialog(message, NextStep.LOGIN, true);
    }

    public void showErrorAndExit(String message) {
        showMessageDialog(message, NextStep.FINISH, false);
    }

    @Override
    public void onPositive() {
        // LOGIN opens the login screen and FINISH closes the splash.
        switch (this.nextStep) {
            case LOGIN:
                    openLogin();
                break;
            case FINISH:
                finish();
                break;
        }
    }

    @Override
    public void onNegative() {
        finish();
    }

    public final void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Reads the preferences off the UI thread; the login and history steps start from this
            // thread.
            Thread splashThread = new Thread(() -> {
                UserPreferences prefs = new UserPreferences(SplashActivity.this);
                user = prefs.getUser();
                historyLoaded = prefs.isHistory();
                favoritesLoaded = prefs.isFavorite();
                checkStoredUser();
            });

            splashThread.start();
        } catch (Exception ex) {
            showErrorAndExit(ex.getMessage());
        }
    }
}
