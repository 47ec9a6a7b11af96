/*
 * Requests the movie list asynchronously with three content filters and reports to a
 * MovieCallback. onMoviesLoaded receives the movies and user from a successful reply,
 * onErrorMessage the parsed error text for a non-success status, and onException any failure to
 * complete the request. The list from the last success is kept in a static field that every
 * instance shares and getMovies returns.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.model.MovieResponse;
import com.garrilia.api.service.MovieService;
import com.garrilia.entity.Movie;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the movie catalogue (api/movies) and keeps the last one loaded.
 */
public class MovieRepository {
    /**
     * Static, so all instances and getMovies see one list. It starts empty and is replaced on each
     * success.
     */
    public static List<Movie> movies = new ArrayList<>();
    public Context context;

    public MovieRepository(Context context) {
        this.context = context;
    }

    public static List<Movie> getMovies() {
        return movies;
    }

    public void loadMovies(boolean parentalControl, boolean porn, boolean specialContent, MovieCallback listener) {
        new ServiceBuilder(context).create(MovieService.class).get(parentalControl, porn, specialContent)
                .enqueue(new Callback<MovieResponse>() {
                    @Override
                    public void onFailure(Call<MovieResponse> call, Throwable t) {
                        listener.onException(t);
                    }

                    @Override
                    public void onResponse(Call<MovieResponse> call, Response<MovieResponse> response) {
                        // A non-success status reports parsed error text and leaves the stored
                        // list unchanged.
                        if (!response.isSuccessful()) {
                            listener.onErrorMessage(new ErrorParser(context).parse(response));
                            return;
                        }
                        // A successful reply without a body is treated as a new MovieResponse, so
                        // the listener gets that object's defaults instead of a null dereference.
                        MovieResponse body = response.body() == null ? new MovieResponse() : response.body();
                        // Stored before the listener runs, so getMovies called inside
                        // onMoviesLoaded already returns the new list.
                        movies = body.getMovies();
                        listener.onMoviesLoaded(body.getMovies(), body.getUser());
                    }
                });
    }

    public interface MovieCallback {
        void onMoviesLoaded(List<Movie> movies, User user);

        void onException(Throwable ex);

        void onErrorMessage(String msg);
    }
}
