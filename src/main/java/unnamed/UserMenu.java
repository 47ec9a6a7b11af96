/*
 * Shows a dialog titled with the user string and carrying the account's name. Choosing sign-in
 * hands that same user to the listener, and cancel does nothing. A missing or nameless user never
 * opens the dialog and gets the connect error instead.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.garrilia.entity.User;
import com.garrilia.tv.R;

/**
 * Offers the account a server answer came with, so the user can sign in again as that account.
 */
public class UserMenu {
    public interface Listener {
        void onError(String message);

        void onUserSelected(User user);
    }

    public final Activity activity;

    public UserMenu(Activity activity) {
        this.activity = activity;
    }

    public void show(final User user, final Listener listener) {
        // A null user, a null name and an empty name all count as no account, so onError fires and
        // show returns.
        if (user == null || user.getName() == null || user.getName().isEmpty()) {
            listener.onError(activity.getString(R.string.error_api_connect));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.user)
                .setMessage(user.getName())
                .setPositiveButton(R.string.login, (dialog, which) -> listener.onUserSelected(user))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
