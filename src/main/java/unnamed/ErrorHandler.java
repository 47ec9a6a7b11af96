package unnamed;

import com.garrilia.entity.User;

/**
 * Outcome of checking the user a server response returns (UserSession.handleUser).
 */
public interface ErrorHandler {
    void onException(Exception e);

    /**
     * Receives the user the response returned.
     */
    void onUserLoaded(User user);
}
