package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garrilia.entity.User;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The signed-in user of the app, and the check every server answer's user goes through: a user
 * the server marks blocked, or whose subscription has expired, gets no content and is sent back to
 * sign-in.
 */
public class UserSession {

    /**
     * Why this user may not use the app (blocked role, or expiry day dd/MM/yyyy already over or
     * unreadable), or null. An empty, "Invalid date" or limitless expiry is none, as the app stores it.
     */
    public static String denial(Context context, User user) {
        // No user means nothing to deny.
        if (user == null) return null;
        if ("blocked".equalsIgnoreCase(user.getRole())) return context.getString(R.string.user_blocked);
        String dateExpire = user.getDateExpire();
        // These stored values mean the account has no end date. They skip parsing, which would
        // otherwise treat them as expired.
        if ("".equals(dateExpire) || "Invalid date".equals(dateExpire)
                || context.getString(R.string.limitless).equals(dateExpire)) return null;
        try {
            // The date is parsed as the start of that day in the device's time zone.
            long expiry = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(dateExpire).getTime();
            // 86400000 ms is one day, so the expiry day itself still counts and the user is denied
            // from the start of the next day.
            if (expiry + 86400000L <= System.currentTimeMillis()) return context.getString(R.string.user_expired);
        } catch (Exception e) {
            return context.getString(R.string.user_expired);
        }
        return null;
    }

    /**
     * True (and back to sign-in) when the user is denied.
     */
    public static boolean isDenied(Context context, User user) {
        String message = denial(context, user);
        if (message == null) return false;
        // A denial always clears the session and opens sign-in, besides returning true.
        signOut(context, message);
        return true;
    }

    /**
     * Forgets the session and the stored credentials and opens the sign-in screen on a new task.
     */
    public static void signOut(Context context, String message) {
        clear(context);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        // The activity is named by a string, so renaming that class breaks this only at run time.
        Intent intent = new Intent().setClassName(context, "com.garrilia.tv.ui.activity.LoginActivity");
        // CLEAR_TASK drops the back stack so Back cannot return to content. NEW_TASK allows
        // starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void clear(Context context) {
        new SessionManager(context).clearSession();
        new UserPreferences(context).reset();
        // An empty User rather than null, because setCurrentUser reads its name and id.
        setCurrentUser(context, new User());
    }

    /**
     * Whether the server's copy of the signed-in user differs from the stored one in what the app
     * keeps of it.
     */
    public static boolean changed(Context context, User user) {
        UserPreferences preferences = new UserPreferences(context);
        User saved = preferences.getUser();
        // Only the same user can have changed; a different or null id is never a change. A null
        // role on the server copy is not counted as a role change.
        return user != null && user.getId() != null && user.getId().equals(saved.getId())
                && (user.getCreditAmount() != saved.getCreditAmount() || user.isUseTvList() != preferences.isUseTvList()
                || (user.getRole() != null && !user.getRole().equals(saved.getRole())));
    }

    /**
     * Returns true to withhold the data: the user is denied. A changed user goes to the handler
     * to be stored again.
     */
    public static boolean handleUser(Context context, User user, ErrorHandler handler) {
        // Denial is checked first, so a denied user is never stored again.
        if (isDenied(context, user)) return true;
        if (changed(context, user)) handler.onUserLoaded(user);
        return false;
    }

    public static boolean handleUser(Context context, User user, UserCallback callback) {
        if (isDenied(context, user)) return true;
        if (changed(context, user)) callback.onUserLoaded(user);
        return false;
    }

    /**
     * After sign-in: a denied user is reported to the callback (and its stored session cleared),
     * returning true; otherwise the user is stored and false is returned.
     */
    public static boolean loadUserData(Context context, User user, UserCallback callback) {
        String message = denial(context, user);
        if (message != null) {
            // The session is already gone when the callback runs.
            clear(context);
            callback.onError(message);
            return true;
        }
        save(context, user);
        return false;
    }

    public static void save(Context context, User user) {
        new UserPreferences(context).saveUser(user);
        setCurrentUser(context, user);
        // The application's settings are replaced only when the user carries some.
        if (user.getSetting() != null) ((MainApplication) context.getApplicationContext()).setSetting(user.getSetting());
    }

    /**
     * Uses whatever token the session holds now; after clearSession that is the cleared one.
     */
    public static void setCurrentUser(Context context, User user) {
        ((MainApplication) context.getApplicationContext()).setUserInfo(new SessionManager(context).getAccessToken(),
                user.getName(), "", "", "", user.getId());
    }

    /**
     * Makes this user the stored one and signs in again from the start screen.
     */
    public static void start(Activity activity, User user) {
        UserPreferences preferences = new UserPreferences(activity);
        preferences.setUser(user);
        preferences.saveToPreferences();
        // Only the session is cleared, not the stored user, so the start screen signs in again as
        // this user.
        new SessionManager(activity).clearSession();
        Intent intent = new Intent().setClassName(activity, "com.garrilia.tv.ui.activity.SplashActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
