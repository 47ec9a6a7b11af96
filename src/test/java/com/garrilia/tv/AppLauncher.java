/*
 * Follows the app screen by screen. After building the launcher activity, it idles the main looper
 * in 100 ms slices with short real sleeps until the app asks to start another activity. It then
 * prints the current screen and builds the requested activity from that intent. It stops after
 * eight screens, or when a screen starts nothing in time.
 */
package com.garrilia.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilia.tv.ui.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start (README): brings up the server replacement, launches the launcher activity under
 * Robolectric and follows the screens it opens, printing each one's activity and visible texts.
 * With -Dlogin=name:password it signs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        TestSupport.startServer();
        String login = System.getProperty("login");
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The screen cap keeps a loop between screens from running forever.
        for (int screen = 0; screen < 8; screen++) {
            Intent next = null;
            // Each screen gets up to 60 rounds of a 100 ms looper idle plus a 20 ms real sleep,
            // about 7.2 seconds at most, for background work to start the next activity.
            for (int i = 0; i < 60 && next == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                sleep();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            print(current);
            // The fields are filled and btnOk clicked only on the first LoginActivity. The
            // continue keeps the same activity, so the next round catches the screen that sign-in
            // opens.
            if (login != null && current.getClass().getSimpleName().equals("LoginActivity")) {
                String[] pair = login.split(":", 2);
                ((TextView) find(current, "etName")).setText(pair[0]);
                ((TextView) find(current, "etPassword")).setText(pair[1]);
                find(current, "btnOk").performClick();
                login = null;
                continue;
            }
            if (next == null) break;
            // Intents without an explicit component are resolved through the package manager
            // first.
            Class<? extends Activity> type = next.getComponent() == null ? activityOf(next) : classOf(next);
            current = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static View find(Activity activity, String idName) {
        // Looks the view id up by its resource name in the app's own package.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<? extends Activity> activityOf(Intent intent) {
        // resolveActivity picks the component the package manager would start, and that component
        // is written back into the intent.
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        return classOf(intent);
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        // Open dialogs have their own windows, so their texts are added after the activity's.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== screen: " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and their children are skipped. Only non-empty TextView texts are kept,
        // each on its own indented line.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.append("\n   ").append(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
