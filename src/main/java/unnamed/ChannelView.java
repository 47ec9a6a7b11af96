/*
 * Lets a presenter drive the live-TV screen without holding its views: it can read the context,
 * fill the list and guide, and select a position. It can also toggle the empty, busy and enabled
 * states, show errors or toasts, and exit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.garrilia.entity.Channel;

/**
 * What the live-TV screen offers its presenter.
 */
public interface ChannelView {
    Context getViewContext();

    Activity getActivity();

    void onAttached();

    void setEmptyVisible(boolean visible);

    void setCategoryTitle(String title);

    void showGuide(GuideTvAdapter guide);

    void selectItem(int position, boolean focus);

    void clearSearch();

    void setChannelListEnabled(boolean enabled);

    void setChannelsVisible(boolean visible);

    void showError(String message);

    void showToast(String message);

    void notifyChannel(Channel channel);

    void exitApp();

    void setBusy(boolean busy);

    void setAdapter(ChannelAdapter adapter);
}
