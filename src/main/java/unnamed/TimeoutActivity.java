/*
 * Base activity that closes the app once a timer runs out without being reset. resetTimeout, first
 * called from onCreate, schedules showTimeoutAlert on a handler that every subclass instance
 * shares. A demo user's app exits at once when time runs out. Other users get a dialog and ten
 * seconds to press OK, which cancels the exit and restarts the timer. The base context is wrapped
 * in the saved language's locale before it is attached.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.garrilia.entity.User;
import com.garrilia.tv.R;

import java.util.Locale;

public abstract class TimeoutActivity extends FragmentActivity {

    /**
     * Static, so every instance shares one queue, and resetTimeout in any activity clears
     * callbacks posted by another.
     */
    public static Handler timeoutHandler = new Handler();
    public User currentUser = null;
    public Runnable timeoutRunnable = this::showTimeoutAlert;

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = LocaleHelper.wrap(newBase, new Locale(
                new LanguagePrefs(newBase).getLanguageCode()));
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before resetTimeout, which reads this user's role.
        currentUser = new UserPreferences(this).getUser();
        resetTimeout();
    }

    public final void exitApp() {
        try {
            finishAffinity();
            // finishAffinity closes this task's activities, then the process itself is ended.
            System.exit(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * We need to show a popup to inform the user that the app is going to be closed.
     */
    public final void showTimeoutAlert() {
        final Handler handler = new Handler();
        final Runnable exit = this::exitApp;
        if (!currentUser.getRole().equals("demo")) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.timeout_alert)
                    .setTitle(R.string.alert)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        handler.removeCallbacks(exit);
                        resetTimeout();
                    })
                    .create()
                    .show();
            // Exits ten seconds (10000 ms) after the dialog appears unless OK removes this
            // callback first.
            handler.postDelayed(exit , 10000);
        } else {
            exitApp();
        }
    }

    public void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * Resets the app timeout handler counter.
     */
    public void resetTimeout() {
        // 2 h = 7,200,000 ms for demo users and 4 h = 14,400,000 ms otherwise; both products fit
        // in int before widening to long.
        long demoTimeout = 2 * 60 * 60 * 1000;
        long timeout = 4 * 60 * 60 * 1000;

        // A null token removes every pending callback and message on the shared handler, so the
        // new timeout replaces any earlier one.
        timeoutHandler.removeCallbacksAndMessages(null);

        timeoutHandler.postDelayed(
                timeoutRunnable,
                currentUser.getRole().equals("demo") ? demoTimeout : timeout
        );
    }
}
