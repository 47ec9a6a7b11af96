package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The sign-in provider this device reports to auth/local: a TV box or another Android device.
 */
public class ProviderHelper {

    public static String getProvider(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV, so the result is "android".
        boolean tv = uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        return tv ? "androidtv" : "android";
    }
}
