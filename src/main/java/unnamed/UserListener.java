package unnamed;

import com.garrilia.entity.User;

/**
 * Outcome of signing a user in (or confirming the account) for the screen that asked.
 */
public interface UserListener {
    void onLoginSuccess(User user);

    /**
     * A denied account arrives here with the blocked or expired text.
     */
    void onLoginError(String message);
}
