/*
 * Requests the music list asynchronously through a Retrofit service and reports to a caller's
 * callback: loaded data, a parsed server error, or a failure message. The last successful list is
 * held in a static field shared by all instances and readable through getMusics without a request.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.model.MusicResponse;
import com.garrilia.api.service.MusicService;
import com.garrilia.entity.Music;
import com.garrilia.entity.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicRepository {
    /**
     * Replaced, not merged, by each successful response; only the success path in loadMusic
     * assigns it.
     */
    public static List<Music> musics = new java.util.ArrayList<>();
    public MusicService musicService;
    public Context context;

    public MusicRepository(Context context){
        this.context=context;
        musicService= new ServiceBuilder(context).build();
    }

    public void loadMusic(boolean background,MusicCallback listener){
        try{
            musicService.get(background).enqueue(new Callback<MusicResponse>() {
                @Override
                public void onFailure(Call<MusicResponse> call, Throwable t) {
                    listener.onErrorMessage(t.getMessage());
                }
                @Override
                public void onResponse(Call<MusicResponse> call, Response<MusicResponse> response) {
                    // Error responses go to onErrorMessage with text from ErrorParser and leave
                    // the cached list untouched.
                    if (!response.isSuccessful()){
                        listener.onErrorMessage(new ErrorParser(context).parse(response));
                        return;
                    }
                    MusicResponse body=response.body();
                    // A missing body becomes a default response, so the caller still gets
                    // onMusicLoaded rather than an error.
                    if(body==null)body=new MusicResponse();
                    musics = body.getMusics();
                    listener.onMusicLoaded(body.getMusics(),body.getUser());
                }
            });
        }catch (Exception e){listener.onException(e);}
    }

    public static List<Music> getMusics() {
        return musics;
    }

    public interface MusicCallback{
        void onMusicLoaded(List<Music> musics, User user);
        void onException(Throwable ex);
        void onErrorMessage(String msg);
    }
}
