/*
 * Contract between the radio screen and its presenter. The presenter reaches the context and
 * activity through it, hands over the channel adapter, and drives channel loading, scrolling,
 * playback state, focus, progress, notices and error display through these calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.entity.Radio;

/**
 * What the radio screen offers its presenter.
 */
public interface RadioView {
    Context getViewContext();

    Activity getActivity();

    void loadChannels();

    void setChannelsAdapter(RecyclerView.Adapter adapter);

    void scrollToChannel(int position, boolean focusCategoryMenu);

    void playRadio(Radio radio);

    void showNotice(String message);

    void setHeaderFocusable(boolean focus);

    void setCategoryTitle(String title);

    void showProgress(boolean show);

    void requestSearchFocus();

    void showFatalError(String message);

    void showErrorView(boolean show);

    void showError(String error);

    void focusPlayer();

    void setPlaying(boolean isPlaying);

    void onPlaybackReset();

    void togglePlayButton();
}
