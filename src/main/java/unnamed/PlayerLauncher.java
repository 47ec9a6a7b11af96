/*
 * Prepares a video from a detail card and hands the caller an Intent for PlayerActivity. The
 * caller sets detail, settings through loadSettings, startPosition, and any tracks, episodes or
 * quality index, and then calls open. open picks a Content from the detail's list by qualityIndex,
 * falls back to the first entry and then to the default video link. playContent resolves the
 * chosen link through LinkResolver. On success, dispatchPlayback either asks whether to resume or
 * builds the intent. Caught failures report through onPlayerError with the same string resource.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garrilia.entity.Content;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Episode;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Serie;
import com.garrilia.entity.Sport;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;
import com.garrilia.tv.player.PlayerActivity;
import com.garrilia.tv.ui.fragment.Dialog.ReplayDialog;

import java.util.ArrayList;
import java.util.List;

public class PlayerLauncher {

    /**
     * Must be an Activity for a link to resolve: playContent casts it, and a failed cast lands in
     * its catch.
     */
    public Context context;
    public String subtitleTrack;

    public void setDetail(DetailCardView detail) {
        this.detail = detail;
    }

    public DetailCardView detail;
    public Object content;
    /**
     * Unboxed in dispatchPlayback and buildIntent, so it must be set before open; any value above
     * zero brings up the replay dialog.
     */
    public Long startPosition;
    public boolean favorite;
    public List<Episode> episodes;
    /**
     * Passed to getCvContents each time, so it decides which content list is read; loadSettings
     * fills it.
     */
    public Boolean linkReserved;
    public String videoDefault;
    /**
     * Zero-based index into the detail's content list.
     */
    public int qualityIndex;
    public PlaybackCallback listener;
    public String audioTrack;
    public String quality;

    public interface PlaybackCallback {
        void onPlayerIntent(Intent playerIntent);
        void onPlayerError(String message);
    }

    public PlayerLauncher(Context context) {
        this.context = context;
    }

    public void loadSettings(MainApplication application) {
        this.linkReserved = application.getSetting().getLinkReserved();
        this.videoDefault = application.getSetting().getVideoDefault();
    }

    public void setStartPosition(Long start) {
        this.startPosition = start;
    }

    public void open(Object content, boolean keepActivity, PlaybackCallback listener) {
        this.content = content;
        this.listener = listener;

        // A null list goes straight to the default video; an empty list reaches the same place
        // through playByQualityIndex.
        if (detail.getCvContents(linkReserved) == null ) {
            playDefaultVideo();
            return;
        }
        playByQualityIndex(keepActivity);
    }

    public final void playByQualityIndex(boolean keepActivity) {
        // With three contents and qualityIndex 2, the third one plays. With two contents the loop
        // finds no match and the first one plays. With none, the default video plays. The chosen
        // entry's quality is stored for the intent.
        int cont = 0;

        for (Content item: detail.getCvContents(linkReserved)) {
            if (cont == qualityIndex) {
                quality = item.getQuality();
                playContent(item);
                return;
            }
            cont++;
        }

        if (detail.getCvContents(linkReserved).size() > 0) {

            Content first = detail.getCvContents(linkReserved).get(0);
            quality = first.getQuality();
            playContent(first);
        } else {
            playDefaultVideo();
        }
    }

    public final void playDefaultVideo() {
        // videoDefault comes from loadSettings and must not be null; an empty value is reported as
        // an error.
        if (videoDefault.isEmpty()) {
            this.listener.onPlayerError(context.getString(R.string.player_custom_error));
            return;
        }
        // The default link is marked as Google Storage, so playContent resolves it as
        // LinkType.GOOGLE.
        Content content = new Content();
        content.setLink(videoDefault);
        content.setGoogleStorage(true);
        playContent(content);
    }

    public final void playContent(Content content) {
        String url = content.getLink();
        // The flags are checked in order: YouTube, then Google Storage, then CDN; a content with
        // none of them is OTHER.
        LinkType sourceType = content.isYoutube() ? LinkType.YOUTUBE :
                content.isGoogleStorage() ? LinkType.GOOGLE :
                        content.isCdnLink() ? LinkType.CDN : LinkType.OTHER;
        try {
            LinkResolver r = new LinkResolver((Activity)context, url, sourceType, content.getLinkType(), true);
            // Resolution reports back through this callback, and only onResolved continues toward
            // the player.
            r.resolve(new LinkResolver.ResolveCallback() {
                @Override
                public void onError(String error) {
                    listener.onPlayerError(context.getString(R.string.player_custom_error));
                }

                @Override
                public void onResolved(String url) {
                    dispatchPlayback(url);
                }
            });
        } catch (Exception ex) {
            this.listener.onPlayerError(context.getString(R.string.player_custom_error));
        }
    }

    public final void dispatchPlayback(String url) {
        // On the dialog path the intent is sent only after the user answers.
        if (startPosition > 0) {
            showReplayDialog(url);
        }
        else {
            if (listener != null) {
                listener.onPlayerIntent(buildIntent(url));
            }
        }
    }

    public final void showReplayDialog(final String url) {
        ReplayDialog replayDialog = ReplayDialog.newInstance(context);
        replayDialog.setListener(new ReplayListener() {
            // Cancelling sends neither an intent nor an error, so the listener hears nothing.
            @Override
            public void onReplayCancelled() {
            }

            @Override
            public void onReplaySelected(boolean replay) {
                if (!replay) {
                    // buildIntent reads this field, so clearing it here makes the player start
                    // from the beginning.
                    startPosition = 0L;
                }
                if (listener != null) {
                    listener.onPlayerIntent(buildIntent(url));
                }
            }
        });
        replayDialog.setDontAskAgain(false);
        // With a context that is not an Activity, the dialog is never shown and no intent follows.
        if (context instanceof Activity) {
            replayDialog.show(((Activity) context).getFragmentManager(), "DetailPlayer");
        }
    }

    public final Intent buildIntent(String url) {
        return createPlayerIntent(url, detail.getCvTitle(),
                detail.getCvCovertUrl(), true, quality, startPosition.intValue(), true);
    }

    public void clearExtraLink(String s) {

    }

    public void setQuality(String s) {
        this.quality = s;
    }

    public final Intent createPlayerIntent(String videoUrl, String title, String image, boolean waitForExit, String quality, int position, boolean needcontrolposition) {

        Intent videoPlayer = new Intent(context, PlayerActivity.class);
        try {
            MainApplication app = (MainApplication) context.getApplicationContext();


            // Cleared first, so the application does not keep an earlier episode list when this
            // launch has none.
            app.setEpisodes(new ArrayList<>());

            videoPlayer.setData(Uri.parse(videoUrl));
            videoPlayer.setAction("com.google.android.exoplayer.demo.action.VIEW");
            videoPlayer.putExtra("prefer_extension_decoders", false);

            if (!TextUtils.isEmpty(quality)) {
                videoPlayer.putExtra("quality", quality);
            }

            // Both checks read the detail, which matches the values buildIntent passes in.
            if (!TextUtils.isEmpty(detail.getCvTitle())) {
                videoPlayer.putExtra("title", title);
            }
            if (!TextUtils.isEmpty(detail.getCvCovertUrl())) {
                videoPlayer.putExtra("url_image", image);
            }

            videoPlayer.putExtra("audioselect", audioTrack);
            videoPlayer.putExtra("subtitleselect", subtitleTrack);
            videoPlayer.putExtra("position", position);
            videoPlayer.putExtra("content_id", getContentId());
            videoPlayer.putExtra("waitForExit", waitForExit);
            videoPlayer.putExtra("needcontrolposition", needcontrolposition);
            // content must be Parcelable. Any exception in this block stops adding extras, so the
            // failure is reported and no intent is returned.
            videoPlayer.putExtra("entidad", (Parcelable)content);
            videoPlayer.putExtra("extension_list", (String) null);
            videoPlayer.putExtra("showtrackbuttons", true);
            videoPlayer.putExtra("closewhenfinish", true);
            videoPlayer.putExtra("showErrorByDialog", true);
            videoPlayer.putExtra("infavorite", isFavorite());
            videoPlayer.putExtra("showprogessbuffer", true);

            // The list is stored on the application, not in the intent; more than one episode also
            // turns on next and previous.
            if (episodes != null) {
                app.setEpisodes(episodes);
                videoPlayer.putExtra("play_list", true);

                if (episodes.size() > 1) {
                    videoPlayer.putExtra("enableNextAndPrevious", true);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onPlayerError(context.getString(R.string.player_custom_error));
            // Callers get null only after the error callback has fired.
            return null;
        }
        return videoPlayer;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getContentId() {
        // Returns the id of the content given to open for the six listed types, and an empty
        // string for anything else, null included.
        if( content instanceof Movie)
            return ((Movie)content).getId();
        if( content instanceof Serie)
            return ((Serie)content).getId();
        if( content instanceof  Episode)
            return ((Episode)content).getId();
        if( content instanceof Documentary)
            return ((Documentary)content).getId();
        if( content instanceof Sport)
            return ((Sport)content).getId();
        if( content instanceof Music)
            return ((Music)content).getId();

        return "";
    }

    public void setKeepAlive(boolean keepAlive) {

    }

    public void setSubtitleTrack(String subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setAudioSelect(String audioTrack) {
        this.audioTrack = audioTrack;
    }

    public void setQualityIndex(int qualityIndex) {
        this.qualityIndex = qualityIndex;
    }
}
