/*
 * Shows a list of Channel items as cards in a RecyclerView and reports clicks, long clicks and
 * focus changes to a ChannelActionListener. The list is shared with the caller, which changes it
 * and then calls the notify methods. Selection lives in each Channel's selected flag, and each
 * flag change refreshes only that row, found by its list position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.entity.Channel;
import com.garrilia.tv.R;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<EpisodeViewHolderBase> {
    public List<Channel> channels;
    public ChannelActionListener listener;

    public interface ChannelActionListener {
        void onFocusChanged(boolean hasFocus);
        void onChannelLongClick(Channel channel);
        void onChannelClick(Channel channel);
    }

    public ChannelAdapter(List<Channel> tvChannels, ChannelActionListener listener) {
        this.channels = tvChannels;
        this.listener = listener;
    }

    @Override
    public EpisodeViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_tvchannel, parent, false);
        return new ChannelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolderBase holder, int position) {
        bindChannel(holder, position);

    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Matching is by id, so the argument may be a different instance from the one in the list;
     * every entry with that id gets selected.
     */
    public void selectChannel(Channel selectedChannel) {
        clearSelection();
        for (Channel channel : channels) {
            if (channel.getId().equals(selectedChannel.getId())) {
                setChannelSelected(channel, true);
            }
        }
    }

    public final void clearSelection() {
        for (Channel channel : channels) {
            if (channel.isSelected()) {
                setChannelSelected(channel, false);
            }
        }
    }

    public final void setChannelSelected(Channel channel, boolean selected) {
        channel.setSelected(selected);
        // indexOf relies on Channel equality, so the channel should be an element of channels.
        int position = channels.indexOf(channel);
        notifyItemChanged(position);
    }

    public final void bindChannel(EpisodeViewHolderBase holder, int position) {
        // The cast holds because onCreateViewHolder only builds ChannelViewHolder.
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        Channel currentChannel = channels.get(position);

        // A null entry returns before any view text or listener is set.
        if (currentChannel == null) {
            return;
        }
        channelHolder.setTitle(currentChannel.getTitle());
        channelHolder.setNumber(String.valueOf(currentChannel.getNumber()));
        channelHolder.loadIcon(currentChannel.getImage());
        channelHolder.setFavoriteVisible(currentChannel.isFavorite());
        channelHolder.setHighlighted(currentChannel.isSelected());


        // The listeners capture this position's channel and are replaced on each rebind, so a
        // recycled card reports the channel it now shows.
        channelHolder.setCardClickListener(view -> {
            listener.onChannelClick(currentChannel);
        });

        channelHolder.setCardLongClickListener(view -> {
            listener.onChannelLongClick(currentChannel);
            return true;
        });

        channelHolder.getChannelCard().setOnFocusChangeListener((view, hasFocus) -> {
            listener.onFocusChanged(hasFocus);
        });
    }

    /**
     * Every channel with this id is refreshed; an unknown id does nothing.
     */
    public void notifyChannelChangedById(String itemId) {
        for (Channel channel : channels) {
            if (channel.getId().equals(itemId)) {
                notifyChannelChanged(channel);
            }
        }
    }

    /**
     * The row was already taken out of the shared list; only the view is told.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }

    public final void notifyChannelChanged(Channel channel) {
        int position = channels.indexOf(channel);
        notifyItemChanged(position);
    }
}
