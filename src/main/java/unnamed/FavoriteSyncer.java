/*
 * Fetches favorites for one media type, saves each as a favorite HistoryResponse in HistoryStore,
 * then sets the favorite flag in UserPreferences and calls SyncCallback. loadFavorites starts the
 * chain; addFavoritesToHistory can also be called directly with a list in hand.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.model.HistoryResponse;
import com.garrilia.entity.Favorite;

import java.util.List;

public class FavoriteSyncer {
	public Context context;
	public HistoryStore repository;

	public FavoriteSyncer(Context context) {
		this.context = context;
		this.repository = new HistoryStore();
	}

	public final void refreshHistory() {
		UserPreferences preferences = new UserPreferences(context);
		preferences.setFavorite(true);
		preferences.saveToPreferences();
	}

	public void loadFavorites(String mediaType, final SyncCallback callback) {
		try {
			new FavoriteFetcher(context).fetch(mediaType, new FavoriteFetcher.FetchListener() {
				@Override
				public void onSuccess(List<Favorite> favorites) {
					addFavoritesToHistory(favorites, callback);
				}

				@Override
				public void onError(Throwable error) {
					callback.onError(error);
				}
			});
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	public final void addFavoritesToHistory(List<Favorite> favorites, SyncCallback callback) {
		try {
			// An empty list saves nothing yet still sets the flag and reports success; a failure
			// mid-loop keeps earlier saves and goes to onError.
			for (Favorite favorite : favorites) {
				HistoryResponse response = new HistoryResponse();
				response.setId(favorite.getContent().getContentId());
				response.setFavorite(true);
				// channel favorites are "Tv" on the device, as the TV screen reads and writes them
				response.setMediaType(Favorite.type.CHANNEL.equals(favorite.getMediaType()) ? "Tv" : favorite.getMediaType());
				response.setDate(favorite.getDate());
				response.setPreference(favorite.getContent().getSerieId());

				repository.save(response);
			}

			refreshHistory();
			callback.onSuccess();
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	public interface SyncCallback {
		void onSuccess();
		void onError(Throwable error);
	}
}
