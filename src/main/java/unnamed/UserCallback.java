package unnamed;

import com.garrilia.entity.User;

/**
 * Outcome of checking a user with the server: the checked user, or why it cannot go on.
 */
public interface UserCallback {
    void onUserLoaded(User user);

    /**
     * Also receives the blocked or expired text when the user is denied.
     */
    void onError(String message);
}
