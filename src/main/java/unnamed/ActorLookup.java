package unnamed;

import android.content.Context;

import com.garrilia.api.service.ActorService;
import com.garrilia.entity.Actor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds a cast member's photo through the TVmaze people search (on the plain client: TVmaze gets
 * no token).
 */
public class ActorLookup {

    /**
     * Subscribes on the io scheduler and delivers on the main thread. An empty result reaches
     * onActor as null, otherwise the first match's actor.
     */
    public static void find(String name, Context context, Callback callback) {
        new RetrofitFactory(context).getRetrofit().create(ActorService.class).get(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.onActor(result.isEmpty() ? null : result.get(0).getActor()),
                        callback::onError);
    }

    public interface Callback {
        void onActor(Actor actor);

        void onError(Throwable throwable);
    }
}
