package unnamed;

import android.content.Context;

import com.garrilia.entity.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Reloads a user from the server (api/users/{id}).
 */
public class UserService {
    public Context context;

    public UserService(Context context) {
        this.context = context;
    }

    public void refresh(User user, Callback callback) {
        // The request runs on the io scheduler and both callbacks run on the main thread, so
        // callers may touch views.
        new ServiceBuilder(context).create(com.garrilia.api.service.UserService.class).get(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onUser, error -> callback.onError(message(context, error)));
    }

    /**
     * The readable message of a failed Rx call: the server's error body for an HTTP error.
     */
    public static String message(Context context, Throwable error) {
        // Any other error, such as a network failure, gives the throwable's own message, which can
        // be null.
        if (error instanceof HttpException) return new ErrorParser(context).parse(((HttpException) error).response());
        return error.getMessage();
    }

    public interface Callback {
        void onError(String message);

        void onUser(User user);
    }
}
