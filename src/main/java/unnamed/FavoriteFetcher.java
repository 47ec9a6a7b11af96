/*
 * Talks to the favorites API for the user whose id is read once in the constructor. Every call
 * subscribes on the io scheduler and reports on the main thread. Before an add, toFavorite turns a
 * Channel, Radio or card entity into a Favorite, filling in the card fields first when they are
 * missing. Errors go through fail: HTTP failures become a message, and all others go to
 * onLoadFailure.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.service.FavoriteService;
import com.garrilia.entity.Channel;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Discover;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Episode;
import com.garrilia.entity.Favorite;
import com.garrilia.entity.FavoriteContent;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Radio;
import com.garrilia.entity.Serie;
import com.garrilia.entity.Sport;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's favorites on the server: lists them, adds an item, removes one by content
 * id.
 */
public class FavoriteFetcher {
    public Context context;
    public FavoriteService service;
    public String userId;

    public FavoriteFetcher(Context context) {
        this.context = context;
        service = new ServiceBuilder(context).create(FavoriteService.class);
        // The user id is fixed for this instance, so a different signed-in user needs a new
        // FavoriteFetcher.
        userId = new UserPreferences(context).getUser().getId();
    }

    /**
     * The user's favorites, all of them for an empty media type.
     */
    public void fetch(String mediaType, FetchListener listener) {
        (mediaType == null || mediaType.isEmpty() ? service.get(userId) : service.getByMedia(userId, mediaType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    /**
     * Adds the item (a content entity, a channel or a radio) to the favorites.
     */
    public void add(Object item, Callback callback) {
        // Built before the request so that the success callback can report the content id it
        // assigned.
        Favorite favorite = toFavorite(item);
        // For an Episode, the id reported is the episode's own id rather than its card id.
        service.create(favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> callback.onFavoriteChanged(favorite.getContent().getContentId(), item, true),
                        error -> fail(callback, error));
    }

    /**
     * Removes the content with this id from the favorites.
     */
    public void remove(String id, Callback callback) {
        // Unlike add, an unsuccessful HTTP status arrives here as a response and not as an error,
        // so it is handled inside onNext.
        service.remove(id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the id is known when removing, so the item is passed as null.
                    if (response.isSuccessful()) callback.onFavoriteChanged(id, null, false);
                    else callback.onErrorMessage(new ErrorParser(context).parse(response));
                }, error -> fail(callback, error));
    }

    /**
     * An HttpException is turned into a readable message by UserService.message. Network and
     * parsing failures pass through unchanged to onLoadFailure.
     */
    public final void fail(Callback callback, Throwable error) {
        // UserService.message gets the Context to build the readable text.
        if (error instanceof retrofit2.HttpException) callback.onErrorMessage(UserService.message(context, error));
        else callback.onLoadFailure(error);
    }

    /**
     * Channel and Radio keep only their id, title and image. Any other item must be a
     * DetailCardView, or the cast below throws ClassCastException.
     */
    public final Favorite toFavorite(Object item) {
        Favorite favorite = new Favorite();
        // The content object is filled in place, so it must already be attached to the new
        // Favorite.
        FavoriteContent content = favorite.getContent();
        favorite.setUser(userId);
        if (item instanceof Channel) {
            Channel channel = (Channel) item;
            favorite.setMediaType(Favorite.type.CHANNEL);
            content.setContentId(channel.getId());
            content.setTitle(channel.getTitle());
            content.setCovertImage(channel.getImage());
        } else if (item instanceof Radio) {
            Radio radio = (Radio) item;
            favorite.setMediaType(Favorite.type.RADIO);
            content.setContentId(radio.getId());
            content.setTitle(radio.getTitle());
            content.setCovertImage(radio.getImage());
        } else {
            // Every branch that reaches here assumes a card entity; a Channel or Radio never does.
            DetailCardView card = (DetailCardView) item;
            // A missing card id means the card fields were lost, so they are rebuilt before
            // anything is read from them.
            if (card.getCvId() == null || card.getCvId().isEmpty()) fillCard(item);
            favorite.setMediaType(mediaType(item));
            // Episodes are stored under their own id and their series id. Other items get the card
            // id and an empty series id.
            content.setContentId(item instanceof Episode ? ((Episode) item).getId() : card.getCvId());
            // Only an Episode links back to a series; every other item stores an empty series id.
            content.setSerieId(item instanceof Episode ? ((Episode) item).getSerieId() : "");
            content.setTitle(card.getCvTitle());
            content.setCovertImage(card.getCvCovertUrl());
            content.setFullImage(card.getCvBackgroundUlr());
            content.setYear(card.getCvSubTitle());
        }
        return favorite;
    }

    /**
     * Entities that came through a parcel lost their card fields: rebuild them (a partial rebuild
     * still sets the id and title).
     */
    public static void fillCard(Object item) {
        // A failed rebuild is only logged, and toFavorite goes on with whatever card fields were
        // set.
        try {
            if (item instanceof Movie) ((Movie) item).setDetailCardView();
            else if (item instanceof Music) ((Music) item).setDetailCardView();
            else if (item instanceof Documentary) ((Documentary) item).setDetailCardView();
            else if (item instanceof Serie) ((Serie) item).setDetailCardView();
            else if (item instanceof Sport) ((Sport) item).setDetailCardView();
            else if (item instanceof Discover) ((Discover) item).setDetailCardView();
        } catch (Exception e) {
            // Types not listed above are left untouched.
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order, so an Episode is stored as a SERIE favorite; for example, any Episode
     * item gives Favorite.type.SERIE.
     */
    public static String mediaType(Object item) {
        if (item instanceof Movie) return Favorite.type.MOVIE;
        // Serie and Episode share one type, so favorites can only be filtered per series, never
        // per episode.
        if (item instanceof Serie || item instanceof Episode) return Favorite.type.SERIE;
        if (item instanceof Documentary) return Favorite.type.DOCUMENTARY;
        if (item instanceof Music) return Favorite.type.MUSIC;
        if (item instanceof Sport) return Favorite.type.SPORT;
        if (item instanceof Discover) return "Discover";
        // Any unmatched type, such as a plain card, gets an empty media type.
        return "";
    }

    public interface FetchListener {
        void onSuccess(List<Favorite> favorites);

        void onError(Throwable error);
    }

    /**
     * Outcome of adding (isFavorite true) or removing (false) the item with this id.
     */
    public interface Callback {
        void onFavoriteChanged(String id, Object item, boolean isFavorite);

        void onErrorMessage(String message);

        void onLoadFailure(Throwable error);
    }
}
