package unnamed;

import android.content.Context;

/**
 * What PlayerPresenter needs from the screen that holds the player (PlayerActivity or the embedded PlayerView).
 */
public interface PlayerHost {
    /**
     * Context of the hosting screen, for its resources and services.
     */
    Context getViewContext();

    void setLogoVisible(boolean visible);

    void setNextViewVisible(boolean visible);
}
