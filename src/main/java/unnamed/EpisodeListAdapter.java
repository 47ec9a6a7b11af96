/*
 * Shows Episode objects as RecyclerView rows and routes row clicks, long clicks and remote keys to
 * an EpisodeActionListener. The episodes list is shared with its caller, and both the long-click
 * handler and updateViewed write flags into its Episode objects, so later binds show the new
 * state; updateViewed also asks the RecyclerView to rebind the changed rows.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.entity.Episode;
import com.garrilia.tv.R;

import java.util.List;

public class EpisodeListAdapter extends RecyclerView.Adapter<EpisodeViewHolderBase> {
    /**
     * Held by reference as passed in; getItemCount reads its size on every call.
     */
    public List<Episode> episodes;
    public EpisodeActionListener listener;
    /**
     * Read and written only through getPosition and setPosition; binding never consults it.
     */
    public int position;

    public interface EpisodeActionListener {
        void onEpisodeClick(Episode episode);
        void onEpisodeLongClick(Episode episode);
        void onEpisodeMenu(Episode episode);
        void onPlayPause();
    }

    public EpisodeListAdapter(List<Episode> episodes, final EpisodeActionListener listener) {
        this.episodes = episodes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public final void bindEpisode(EpisodeViewHolderBase viewHolderBase, int position) {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) viewHolderBase;
        final Episode episode = episodes.get(position);

        // For example, episode 3 titled Pilot with only-English set shows as "3 - Pilot / "
        // followed by the only_english string.
        String title = episode.getEpisode() + " - " + episode.getTitle();
        if (episode.isOnlyEnglish()) {
            title += " / " + viewHolderBase.getContext().getString(R.string.only_english);
        }
        viewHolder.setTitle(title);
        viewHolder.setThumbnailVisible(episode.isCvView());
        viewHolder.setFavoriteVisible(episode.isCvFavorite());
        viewHolder.setFlags(episode.getCvAudio());

        viewHolder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEpisodeClick(episode);
            }
        });

        viewHolder.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onEpisodeLongClick(episode);
                // The new state inverts isFavorite and is written to both favorite flags, so the
                // row marker and later binds agree.
                boolean favorite = !episode.isFavorite();
                episodes.get(position).setCvFavorite(favorite);
                episodes.get(position).setFavorite(favorite);
                viewHolder.setFavoriteVisible(favorite);
                return true;
            }
        });

        viewHolder.setKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // True only for the first down event of a press, so a held or released Menu key
                // does not reopen the menu.
                boolean singleClick = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        listener.onPlayPause();
                        return true;
                    // Menu is consumed even when the episode is unviewed or the event is a repeat
                    // or key-up, so the system never handles it.
                    case KeyEvent.KEYCODE_MENU:
                        if (episode.isCvView() && singleClick) {
                            listener.onEpisodeMenu(episode);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Index i runs alongside the loop, so every episode whose id matches is updated and rebound;
     * any exception, such as a null id, is printed and ends the scan.
     */
    public void updateViewed(String id, boolean cvView) {
        try {
            int i = 0;
            for (Episode ep : episodes) {
                if (ep.getId().equals(id)) {
                    episodes.get(i).setCvView(cvView);
                    notifyItemChanged(i);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EpisodeViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new EpisodeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.episode_list_content, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolderBase viewHolder, int position) {
        bindEpisode(viewHolder, position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
