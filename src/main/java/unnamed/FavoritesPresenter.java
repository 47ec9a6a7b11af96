/*
 * Loads the radio list and turns it into category groups for the host screen. loadRadios asks
 * RadioRepository for a response and lets UserSession.handleUser inspect the user first. Only when
 * that call returns false do the radios and their groups reach the listener. groupByCategory marks
 * favourites using the cards stored under "Tv" in HistoryStore. User errors and refresh errors end
 * in a dialog that closes the host activity.
 */
package unnamed;

import android.os.Bundle;

import com.garrilia.api.model.RadioResponse;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Radio;
import com.garrilia.entity.User;
import com.garrilia.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoritesPresenter {
    public HostActivity view;
    /**
     * Maps card ids to their favourite flag; the map is created once and refilled by each
     * loadFavorites, so entries with the same id are overwritten and none are removed.
     */
    public HashMap<String, Boolean> favorites;
    public RadioRepository repository;
    /**
     * Handed to UserSession.handleUser: a loaded user triggers a refresh through fetchUserRadios,
     * and an error shows the closing dialog.
     */
    public UserCallback callback = new UserCallback() {
        @Override
        public void onUserLoaded(User user) {
            fetchUserRadios(user);
        }

        @Override
        public void onError(String message) {
            showDialog(message);
        }
    };

    public FavoritesPresenter(HostActivity view) {
        this.view = view;
        repository = new RadioRepository(view);
    }

    public void loadRadios(RadioRepository.Listener callback) {
        repository.loadRadios(new RadioRepository.Callback() {
            @Override
            public void onLoaded(RadioResponse response) {
                // When handleUser returns true, this response delivers nothing to the listener.
                if (!UserSession.handleUser(view, response.getUser(), FavoritesPresenter.this.callback)) {
                    callback.onRadios(response.getRadios());
                    // onRadios gets the list first; groupByCategory then sets favourite flags on
                    // those same Radio objects and reuses the list as its "all" group.
                    callback.onGroups(groupByCategory(response.getRadios()));
                }
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public final HashMap<String, List<Radio>> groupByCategory(List<Radio> radios) {
        HashMap<String, List<Radio>> groups = new HashMap<>();
        List<Radio> favoriteList = new ArrayList<>();

        // Favourites are reloaded before matching, so flags reflect the cards stored at the time
        // of this call.
        loadFavorites();

        if (radios.size() > 0) {
            // The "all" group is the caller's own list, not a copy, and it is added only when the
            // list is non-empty.
            groups.put(this.view.getString(R.string.category_all), radios);
        }

        for (Radio radio : radios) {
            String group = radio.getCategory();
           // A radio is flagged only when its id maps to true; radios mapped to false or not
           // present keep whatever flag they already had.
           if (favorites.containsKey(radio.getId())) {
               if(favorites.get(radio.getId())){
                   radio.setFavorite(true);
                   favoriteList.add(radio);
               }
           }

            // Groups are built in input order; radios A(News), B(Music) and C(News) give News [A,
            // C] and Music [B], next to the "all" and favourite groups.
            if (groups.containsKey(group)) {
                groups.get(group).add(radio);
            } else {
                List<Radio> list = new ArrayList<>();
                list.add(radio);
                groups.put(group, list);
            }
        }

        // The favourite group is always added, even when empty, and is put last, so it replaces
        // any category that has the same name.
        groups.put(this.view.getString(R.string.favorite), favoriteList);
        return groups;
    }

    public final void loadFavorites() {
        try {
            if (favorites == null) {
                favorites = new HashMap<>();
            }

            HistoryStore history = new HistoryStore(view);
            // Any exception while reading history is printed, leaving the map as it was.
            List<DetailCardView> list = history.getCards("Tv");

            for (DetailCardView card : list) {
                favorites.put(card.getCvId(), card.isCvFavorite());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchUserRadios(User user) {
        try {
            new UserService(view).refresh(user, new UserService.Callback() {
                @Override
                public void onError(String message) {
                    showDialog(message);
                }

                @Override
                public void onUser(User user) {
                    // The refreshed user is stored in the session.
                    UserSession.save(view, user);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the refresh are shown in the same closing dialog.
            showDialog(e.getMessage());
        }
    }


    public final void showDialog(String msg) {

        // Both buttons finish the host activity, so every error routed here ends the screen.
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(new DialogListener() {
            @Override
            public void onNegative() {
                view.finish();
            }

            @Override
            public void onPositive() {
                view.finish();
            }
        }, false);

        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        dialog.setArguments(bundle);
        // The dialog cannot be cancelled, so the user must press a button, which closes the
        // screen.
        dialog.setCancelable(false);
        dialog.show(view.fragmentManager(), null);
    }

}
