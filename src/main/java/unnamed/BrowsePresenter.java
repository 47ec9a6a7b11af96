/*
 * Starts a catalogue request as soon as it is built, choosing it by section type, and funnels
 * every answer through show, fail or onMessage. These methods post to the main-thread handler and
 * check released there, so the rows adapter and listeners are only touched on the main thread and
 * nothing is delivered after release. The series section passes this presenter to SerieCatalog as
 * both row callback and error handler, so its rows come back through onRowBound. Other catalogues
 * reach CardListPresenter, which rebuilds the rows and reports the final row count back here.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.garrilia.api.model.DiscoverResponse;
import com.garrilia.api.service.DiscoverService;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Discover;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the catalogue of one section from the server, with the parental profile's filters, and
 * builds its rows after the options row of the rows adapter.
 */
public class BrowsePresenter implements RowCallback, ErrorHandler {
    public final Activity activity;
    public final ContentType type;
    public final ArrayObjectAdapter rows;
    public final RowsListener rowsListener;
    public final ErrorListener errorListener;
    public final BrowseListener browseListener;
    /**
     * Bound to the main looper, so every posted delivery below runs on the main thread, whatever
     * thread the callback came from.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked inside each posted task rather than at posting time, so a task queued before release
     * is still dropped when it runs.
     */
    public boolean released;
    /**
     * Static, so the last discover catalogue loaded by any presenter stays readable after this
     * presenter is released.
     */
    public static List<Discover> discoveries = new ArrayList<>();

    public BrowsePresenter(Activity activity, ContentType type, ArrayObjectAdapter rows, RowsListener rowsListener,
                           ErrorListener errorListener, BrowseListener browseListener) {
        this.activity = activity;
        this.type = type;
        this.rows = rows;
        this.rowsListener = rowsListener;
        this.errorListener = errorListener;
        this.browseListener = browseListener;
        // Runs at the end of the constructor, so every field above must already be assigned before
        // a callback can use it.
        load();
    }

    public final void load() {
        ParentalSettings parental = new ParentalSettings(activity);
        ParentalSettings.ParentalMode mode = ParentalSettings.ParentalMode.FromValue(parental.getModeId());
        // Only CHILDREN mode turns on the child filter. The ADULT flag goes to the movie request
        // alone, and the special-content flag goes to movies and documentaries but not to music or
        // discover.
        boolean children = mode == ParentalSettings.ParentalMode.CHILDREN;
        boolean special = parental.isDominicanContent();
        switch (type) {
            case MOVIE:
                new MovieRepository(activity).loadMovies(children, mode == ParentalSettings.ParentalMode.ADULT, special,
                        new MovieRepository.MovieCallback() {
                            public void onMoviesLoaded(List<Movie> movies, User user) {
                                show(movies, user);
                            }

                            public void onException(Throwable ex) {
                                fail(ex.getMessage());
                            }

                            public void onErrorMessage(String msg) {
                                onMessage(msg);
                            }
                        });
                break;
            case SHOW:
                new SerieCatalog(activity, this, browseListener, rows, this).fetchSeries();
                break;
            case DOCUMENT:
                new DocumentRepository(activity).loadDocumentaries(children, special,
                        new DocumentRepository.DocumentaryCallback() {
                            public void onDocumentariesLoaded(List<Documentary> documentaries, User user) {
                                show(documentaries, user);
                            }

                            public void onException(Throwable ex) {
                                fail(ex.getMessage());
                            }

                            public void onErrorMessage(String msg) {
                                onMessage(msg);
                            }
                        });
                break;
            case MUSIC:
                new MusicRepository(activity).loadMusic(children, new MusicRepository.MusicCallback() {
                    public void onMusicLoaded(List<Music> musics, User user) {
                        show(musics, user);
                    }

                    public void onException(Throwable ex) {
                        fail(ex.getMessage());
                    }

                    public void onErrorMessage(String msg) {
                        onMessage(msg);
                    }
                });
                break;
            case DISCOVER:
                // The discover response is handled inline: an unsuccessful HTTP status goes to
                // onMessage with the parsed error body, and a transport failure goes to fail.
                new ServiceBuilder(activity).create(DiscoverService.class).get(children).enqueue(new Callback<DiscoverResponse>() {
                    public void onResponse(Call<DiscoverResponse> call, Response<DiscoverResponse> response) {
                        if (!response.isSuccessful()) {
                            onMessage(new ErrorParser(activity).parse(response));
                            return;
                        }
                        discoveries = response.body().getDiscoveries();
                        show(discoveries, response.body().getUser());
                    }

                    public void onFailure(Call<DiscoverResponse> call, Throwable t) {
                        fail(t.getMessage());
                    }
                });
                break;
            default:
                show(new ArrayList<DetailCardView>(), null);
        }
    }

    /**
     * The rows are built on the main thread, unless the server's user is denied.
     */
    public final void show(final List<? extends DetailCardView> items, final User user) {
        handler.post(() -> {
            if (released || UserSession.handleUser(activity, user, this)) return;
            // A null items list is shown as an empty one, and the media type passed along selects
            // which local history entries are merged into the cards.
            new CardListPresenter(activity, this, browseListener, rows, this)
                    .showCatalog(items == null ? new ArrayList<DetailCardView>() : items, ContentType.getMediaType(type));
        });
    }

    /**
     * Carries transport failures and thrown exception messages to the listener as connection
     * errors.
     */
    public final void fail(final String message) {
        handler.post(() -> {
            if (!released) errorListener.onConnectionError(message);
        });
    }

    @Override
    public void onRowBound(final ArrayObjectAdapter rowItem, final int rowPosition) {
        handler.post(() -> {
            if (!released) rowsListener.onRowsReady(rowItem, rowPosition);
        });
    }

    @Override
    public void onMessage(final String message) {
        handler.post(() -> {
            if (!released) errorListener.onErrorMessage(message);
        });
    }

    /**
     * Unlike the other callbacks, this one is neither posted nor checked against released, so the
     * listener runs on the caller's thread, even after release.
     */
    @Override
    public void onException(Exception e) {
        errorListener.onError(e);
    }

    @Override
    public void onUserLoaded(User user) {
        // Stores the user delivered by a row loader through UserSession without touching the rows.
        UserSession.save(activity, user);
    }

    public void release() {
        // Only mutes deliveries; requests already enqueued still run to completion.
        released = true;
    }
}
