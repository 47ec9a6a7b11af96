/*
 * Checks that a saved user name and password exist before returning the saved user, reloading
 * preferences on every check.
 */
package unnamed;

import android.content.Context;

import com.garrilia.entity.User;
import com.garrilia.tv.R;

public class LoginValidator {
    public Context context;
    public UserPreferences userSession;
    public LoginValidator(Context context){
        this.context=context;
    }

    public User getUser() throws Exception {
        validateLogin();
        return userSession.getUser();
    }

    public final boolean validateLogin() throws Exception {
        // A fresh UserPreferences per call means getUser reflects current stored values; an empty
        // name is reported before an empty password.
        userSession = new UserPreferences(context);

        if(userSession.getUser().getName().equals(""))
            throw new Exception(context.getString(R.string.user_name_specify));

        if(userSession.getUser().getPassword().equals(""))
            throw new Exception(context.getString(R.string.user_password_specify));

        return true;
    }
}
