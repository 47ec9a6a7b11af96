/*
 * Turns channel data into category-keyed lists for the screen. requestChannels fetches a response
 * through ChannelLoader and lets UserSession decide whether the user part needs handling.
 * Otherwise it hands the caller the raw channels, the grouped map from groupChannels and the
 * guides. buildChannelMap does the same grouping for a ChannelSet via parseChannels. Both grouping
 * paths rebuild the shared favorites map through loadFavorites before marking channels. Errors
 * routed through callback or loadUserChannels end in showError, whose dialog finishes the
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.garrilia.api.model.ChannelResponse;
import com.garrilia.entity.Channel;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.User;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelProvider {

    public FragmentActivity activity;
    public ChannelLoader repository;

    /**
     * Channel id to stored favorite flag; it is replaced on every grouping call, so it reflects
     * only the latest load.
     */
    public HashMap<String, Boolean> favorites;

    public ChannelProvider(FragmentActivity activity) {
        this.activity = activity;
        this.repository = new ChannelLoader(activity);
    }

    /**
     * Passed to UserSession.handleUser in requestChannels. A loaded user triggers a login whose
     * success saves the session, while an exception or a login error shows the closing dialog.
     */
    public ErrorHandler callback = new ErrorHandler() {

        @Override
        public void onException(Exception e) {
            showError(e.getMessage());
        }

        @Override
        public void onUserLoaded(User user) {
            loadUserChannels(user);
        }
    };

    /**
     * Adds one slash between base and url only when base is non-empty and lacks a trailing one.
     * For example, "media" and "live.m3u8" give "media/live.m3u8", while an empty base returns url
     * unchanged.
     */
    public final String joinUrl(String base, String url) {
        try {
            if (!base.isEmpty() && !base.substring(base.length() - 1, base.length()).equals("/")) {
                base += "/";
            }
        } catch (Exception e) {
            Log.e(ChannelProvider.class.getSimpleName(), e.getMessage());
        }
        return String.format("%s%s", base, url);
    }

    public final HashMap<String, List<Channel>> groupChannels(List<Channel> channels) {
        String category;
        HashMap<String, List<Channel>> allChannels = new HashMap<>();
        List<Channel> favoriteList = new ArrayList<>();
        // Prefix applied below to links of internal channels.
        String gateway = ((MainApplication) activity.getApplicationContext()).getSetting().getTvUrlBase();

        // reset and load favorites
        this.favorites = new HashMap<>();
        // Favorites must be loaded before the loop, because the loop reads them to flag channels.
        loadFavorites();

        // group the channels
        if (channels.size() > 0)
            allChannels.put(activity.getString(R.string.category_all), channels);
        // The "all" entry is the input list itself, so link rewrites and favorite flags made in
        // this loop show through it; an empty input gets no "all" entry.
        for(Channel channel : channels) {
            category = channel.getCategory();
            // Channels marked "I" get the gateway prepended to their link, which changes the
            // Channel objects themselves.
            if(channel.getLinkInternal().equals("I")) {
                channel.setLink(joinUrl(gateway, channel.getLink()));
            }
            // --- favorite
            if(this.favorites.containsKey(channel.getId()) && this.favorites.get(channel.getId())) {
                // Only ids whose stored flag is true count; an id that is absent or stored as
                // false is skipped.
                channel.setFavorite(true);
                favoriteList.add(channel);
            }
            // --- category
            if(allChannels.containsKey(category)) {
                // Channels with the same category string collect into one list, created the first
                // time the category is seen, in input order.
                allChannels.get(category).add(channel);
            } else {
                List<Channel> chann = new ArrayList<>();
                chann.add(channel);
                allChannels.put(category, chann);
            }
        }
        // The favorites entry is always added, even when empty, and since it is put last it
        // replaces any category with the same name.
        allChannels.put(activity.getString(R.string.favorite), favoriteList);
        return allChannels;
    }

    /**
     * Maps each element's attributes onto a new Channel. Every result is flagged as external ("E")
     * and as M3U, and its adult flag comes from adultAllowed rather than from the element.
     */
    public final List<Channel> parseChannels(ChannelSet channels, boolean adultAllowed) {
        List<Channel> items = new ArrayList<>();
        for(ChannelElement item : channels.getElements()) {
            Channel channel = new Channel();
            channel.setId(item.getAttribute("identifier"));
            channel.setAdult(adultAllowed);
            channel.setCategory(item.getAttribute("group-title"));
            channel.setImage(item.getAttribute("coverage"));
            channel.setLink(item.getAttribute("uri"));
            // A non-numeric track makes Integer.parseInt throw NumberFormatException, which aborts
            // the whole parse; buildChannelMap catches it.
            channel.setNumber(Integer.parseInt(item.getAttribute("track")));
            channel.setTitle(item.getAttribute("title"));
            channel.setLinkInternal("E"); // external link
            channel.setM3u(true);
            channel.setEpgId(item.getAttribute("id"));
            items.add(channel);
        }
        return items;
    }

    /**
     * Copies stored "Tv" cards into favorites keyed by card id, and a later card with the same id
     * overwrites an earlier one. Errors are printed and swallowed, so favorites may be partly
     * filled or empty, and grouping then marks fewer channels.
     */
    public final void loadFavorites() {
        try {
            if(this.favorites == null)
                this.favorites = new HashMap<>();
            // --- load stored favorites
            HistoryStore dataStore = new HistoryStore(activity);
            List<DetailCardView> favChannels = dataStore.getCards("Tv");
            for(DetailCardView favorite : favChannels) {
                this.favorites.put(favorite.getCvId(), favorite.isCvFavorite());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs in the user handed back through callback. Success persists the user with
     * UserSession.save, and both a login error and a thrown exception go to showError.
     */
    public final void loadUserChannels(User user) {
        try {
            LoginRequest loginTask = new LoginRequest(activity);
            loginTask.login(user, new LoginRequest.LoginListener() {
                @Override
                public void onSuccess(User user) {
                    UserSession.save(activity, user);
                }

                @Override
                public void onError(String message) {
                    showError(message);
                }
            });
        } catch (Exception ex) {
            showError(ex.getMessage());
        }
    }

    /**
     * Shows a confirm dialog that cannot be cancelled, with the message passed in its arguments.
     * Both buttons finish the activity, so any error routed here ends the screen.
     */
    public final void showError(String message) {
        DialogListener listener = new DialogListener() {
            @Override
            public void onPositive() {
                activity.finish();
            }

            @Override
            public void onNegative() {
                activity.finish();
            }
        };
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(listener, false);
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public void requestChannels(boolean adult, boolean children, final ChannelLoader.ChannelDataCallback dataCallback) {
        this.repository.fetchChannels(adult, children, new ChannelLoader.ChannelResponseCallback() {
            @Override
            public void onSuccess(ChannelResponse response) {

                // When handleUser reports that it dealt with the user, none of the data callbacks
                // run for this response.
                boolean handled = UserSession.handleUser(activity, response.getUser(), callback);
                // The three callbacks fire in this order, and only for responses that handleUser
                // did not handle.
                if(!handled) {
                    // -- all channels
                    dataCallback.onChannelsLoaded(response.getChannels());
                    // -- channels grouped by category, including favorites
                    dataCallback.onGroupedChannels(groupChannels(response.getChannels()));
                    // -- and tv guides
                    dataCallback.onGuidesLoaded(response.getChannelGuides());
                }
            }

            @Override
            public void onError(String message) {
                // Fetch errors go to the caller's callback, not to showError.
                dataCallback.onError(message);
            }
        });
    }

    /**
     * Same grouping as groupChannels but for a ChannelSet and without rewriting links; a null set
     * gives an empty map.
     */
    public HashMap<String, List<Channel>> buildChannelMap(ChannelSet channels, boolean adultAllowed) {

        String category;
        HashMap<String, List<Channel>> items = new HashMap<>();

        if(channels == null)
            return items;

        try {
            // -- parse channels
            List<Channel> allChannels = parseChannels(channels, adultAllowed);

            // -- reset and reload favorites
            List<Channel> favoriteList = new ArrayList<>();
            this.favorites = new HashMap<>();
            loadFavorites();

            if (allChannels.size() > 0)
                items.put(activity.getString(R.string.category_all), allChannels);

            for(Channel channel : allChannels) {
                category = channel.getCategory();
                // Channels with an empty category stay in the "all" list but get neither a
                // category entry nor a favorite mark.
                if(!category.isEmpty()) {
                    if(favorites.containsKey(channel.getId()) && favorites.get(channel.getId())) {
                        channel.setFavorite(true);
                        favoriteList.add(channel);
                    }
                    if(items.containsKey(category)) {
                        items.get(category).add(channel);
                    } else {
                        List<Channel> chann = new ArrayList<>();
                        chann.add(channel);
                        items.put(category, chann);
                    }
                }
            }
            items.put(activity.getString(R.string.favorite), favoriteList);

        } catch (Exception ex) {
            // A failure is only printed, and the map built so far is returned, possibly without a
            // favorites entry.
            ex.printStackTrace();
        }

        return items;
    }
}
