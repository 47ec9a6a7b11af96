package unnamed;

import com.garrilia.entity.Content;
import com.garrilia.tv.player.PlayerView;

/**
 * Plays the preview of a featured slide in the home screen's embedded player.
 */
public class SlidePlayer {
    public PlayerListener listener;
    public PlayerView playerView;
    public boolean playing;

    /**
     * Must be called before play or stop, because those use the listener without checks.
     */
    public void attach(PlayerListener listener, PlayerView playerView) {
        this.listener = listener;
        this.playerView = playerView;
    }

    /**
     * A new slide is coming: the preview of the previous one stops.
     */
    public void prepare() {
        reset();
    }

    /**
     * Ignored without content or an attached view. The listener hears "visible" before playContent
     * and "ready" after it.
     */
    public void play(Content content) {
        if (content == null || playerView == null) {
            return;
        }
        playing = true;
        listener.setPlayerVisible(true);
        playerView.getPresenter().playContent(content);
        listener.onPlayerReady();
    }

    /**
     * Releases the playback, leaving the player view as it is.
     */
    public void reset() {
        // Releases only while playing, so repeated calls report onPlayerStop once.
        if (playing) {
            playing = false;
            playerView.getPresenter().releasePlayer();
            listener.onPlayerStop();
        }
    }

    public void stop() {
        reset();
        // Hides the player even when nothing was playing.
        listener.setPlayerVisible(false);
    }
}
