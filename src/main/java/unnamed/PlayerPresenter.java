/*
 * Runs an ExoPlayer video screen. It reads what to play from the hosting activity's intent, builds
 * a SimpleExoPlayer with a track selector and optional DRM, and turns each URI into a DASH,
 * SmoothStreaming, HLS or extractor media source. Callers pass content or URLs (playContent,
 * playQualityOptions, playWithDetails, playSingleUrl); these are resolved to a link, written into
 * the intent as a URI list and loaded by initializePlayer. Player callbacks for state, errors and
 * tracks come back here to reapply the saved audio and subtitle choices, retry channel streams,
 * step through an episode list and save watch positions. bindViews or initPlayerViews, and
 * attachView, must run before playback, because most methods read the views, host, activity and
 * settings they set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.hmomeni.verticalslider.VerticalSlider;
import com.garrilia.entity.Content;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Episode;
import com.garrilia.entity.Issue;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Setting;
import com.garrilia.entity.User;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;
import com.garrilia.tv.player.ExoPlayerView;
import com.garrilia.tv.ui.fragment.Dialog.SubtitleDialog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Listens to the control view, the player, the settings dialog result and the track dialog, so
 * every playback UI event lands in this one object.
 */
public class PlayerPresenter
        implements PlayerControlView.Listener,
        Player.EventListener,
        ResultCallback,
        TrackDialogHelper.SettingsListener {

    /**
     * Intent action that makes initializePlayer read the URI_LIST_EXTRA and EXTENSION_LIST_EXTRA
     * arrays instead of the intent's data URI; launchPlayer and playSingleUrl set it.
     */
    private static final String ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST";
    public static final String EXTENSION_EXTRA = "extension";
    private static final String URI_LIST_EXTRA = "uri_list";
    private static final String EXTENSION_LIST_EXTRA = "extension_list";
    /**
     * Start position in milliseconds kept in the intent: releasePlayer writes it outside channels,
     * playAdjacentEpisode sets the next episode's value, and initializePlayer seeks to it when it
     * is above zero.
     */
    private static final String POSITION = "position";

    /**
     * The scheme UUID extra turns DRM on when a new player is built; the license URL and key
     * request property extras are then passed to createDrmSessionManager.
     */
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    public static final String DRM_LICENSE_URL = "drm_license_url";
    public static final String ENABLE_NEXT_AND_PREVIOUS = "enableNextAndPrevious";
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
    public static final String ENTIDAD = "entidad";
    public static final String PLAY_LIST = "play_list";
    public static final String THUMBNAIL_KEY = "url_image";
    public static final String IS_TRAILER = "istrailer";
    public static final String TITLE_KEY = "title";
    public static final String QUALITY_KEY = "quality";
    public static final String CONTENT_ID = "content_id";
    /**
     * Extras carrying the display names of the chosen audio and subtitle tracks; filterTrackInfo
     * compares them with names built by TrackNameFormatter, so they must match that format
     * exactly.
     */
    public static final String AUDIO_SELECTION = "audioselect";
    public static final String SUBTITLE_SELECTION = "subtitleselect";

    /**
     * Boolean flags read from the intent on every load in initializePlayer; a missing flag falls
     * back to false, except SHOW_PROGRESS_BUFFER, which falls back to true, and IS_FAVORITE, which
     * is read only when present.
     */
    public static final String NEED_CONTROL_POSITION = "needcontrolposition";
    public static final String CLOSE_WHEN_FINISH = "closewhenfinish";
    public static final String WAIT_FOR_EXIT = "waitForExit";
    public static final String SHOW_ERROR_BY_DIALOG = "showErrorByDialog";
    public static final String IS_FAVORITE = "infavorite";
    public static final String SHOW_PROGRESS_BUFFER = "showprogessbuffer";
    
    /**
     * True while the fallback default link may still be tried; playCustomLink clears it so a
     * failing fallback does not start itself again, and playAdjacentEpisode sets it back for each
     * new episode.
     */
    public Boolean useCustomLink = true;
    /**
     * Fallback URL taken from the application settings in loadSettings; while empty, errors go
     * straight to the error dialog.
     */
    public String defaultVideoLink = "";
    public Boolean linkReserved;
    public SettingsManager settingsManager;
    public UserPreferences userSession;

    /**
     * Shared by all instances: the bandwidth meter feeds adaptive track selection and the media
     * data sources, and the cookie manager is installed as the process default in initPlayerViews.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public static final CookieManager cookieManager = new CookieManager();
    public Handler mainHandler;
    public SimpleExoPlayer player;
    public ExoPlayerView playerView;
    public View controlsView;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView thumbnailView;
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public TextView messageView;
    public TrackDialogHelper trackDialog;
    public View bufferingView;
    public PlayerEventLogger eventLogger;
    /**
     * Last track group array seen by onTracksChanged, compared by reference so the
     * unsupported-track checks run once per new set of tracks; reset to null with each new player.
     */
    public TrackGroupArray trackGroups;
    public PlayerViewController playerViewController;
    public String contentId;
    public PlayerHost host;
    public Activity activity;
    public boolean needControlPosition;
    public boolean closeWhenFinish;
    public boolean waitForExit;
    /**
     * Read again from the intent on every load, so a value set here only lasts until the next
     * reload in initializePlayer.
     */
    public boolean showProgressBuffer = true;

    public TextView volumeText;
    public VerticalSlider volumeSlider;
    public PlayerSettings playerSettings;

    /**
     * Fixed at construction; channel mode changes error retries, end-of-stream handling, position
     * saving and controller setup.
     */
    public boolean isChannel;
    public Object currentItem;
    public boolean controllerVisible = false;
    public boolean playWhenReady;
    /**
     * Subtitle choice as SubtitleDialog shows it: 0 is off, and onResult maps a value k to text
     * track group k - 1.
     */
    public int subtitleIndex;
    /**
     * setupDone makes onPlayerReady apply the track choices and record the view once per load;
     * tracksReady, once set, lets closeWhenFinish act on the ended state.
     */
    public boolean setupDone;
    public boolean tracksReady;
    public String audioOption = "";
    public String subtitleOption = "";
    public boolean showErrorByDialog;
    public boolean isTrailer;
    public ArrayList<String> playList;
    public boolean inFavorite;
    public boolean reloadPending;
    public List<Episode> episodes;
    public IssueReporter issueReporter;
    /**
     * Consecutive failed attempts on a channel; cleared when the player reaches READY, so up to
     * three retries are made between successful starts.
     */
    public int retryCount = 0;
    public boolean inPlaylist;
    /**
     * loadSettings runs only while this is true; it turns false once loadSettings sees a non-empty
     * episode list, and later calls then return at once.
     */
    public boolean noPlaylist = true;
    /**
     * Guards onNearEnd so the next-episode view appears once per episode; playAdjacentEpisode
     * clears it.
     */
    public boolean nextShown;
    public int audioIndex = 0;
    /**
     * -1 means no quality chosen; loadSettings and onResult replace it from the saved settings,
     * and it is passed to SubtitleDialog.
     */
    public int qualityIndex = -1;

    // Mensaje 1: oculta el mensaje y el volumen; mensaje 2: limpia los titulos y oculta los controles
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that creates the
            // presenter, so these view updates run on that thread.
            if (msg.what == 1) {
                messageView.setVisibility(View.GONE);
                volumeSlider.setVisibility(View.GONE);
                volumeText.setVisibility(View.GONE);
                // One "hide" covers the copies still queued, so a message shown later (such as a
                // lasting hint) is not hidden by a stale copy.
                uiHandler.removeMessages(1);
            } else if (msg.what == 2) {
                titleText.setText("");
                subtitleText.setText("");
                setNextButtonVisible(false);
                // Likewise message 2 drops the copies still queued, so titles that showMessage
                // fills later stay.
                uiHandler.removeMessages(2);
            }
        }
    };


    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies set by the host the request went to, and every
        // HTTP stream shares this one store.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Starts with an empty episode list, so onNextRequested and onPreviousRequested call
     * playAdjacentEpisode unless initializePlayer later replaces the list with null from the
     * application.
     */
    public PlayerPresenter(boolean isChannel) {
        this.isChannel = isChannel;
        this.inPlaylist = false;
        episodes = new ArrayList<>();
    }

    /**
     * Reapplies the remembered audio and subtitle choices to a freshly prepared player by matching
     * track display names; onPlayerReady calls it once per load. An exception, such as missing
     * mapped track info, is printed and the settings are still applied. When the text renderer has
     * no groups it returns early and skips applySettings.
     */
    public final void filterTrackInfo() {

        try {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                    trackSelector.getCurrentMappedTrackInfo();
            TrackGroupArray audioTrackGroupArray = mappedTrackInfo.getTrackGroups(TrackType.AUDIO.ordinal());
            // count numbers the tracks from 1 across all groups and goes into the name formatter,
            // the same running number showSubtitleDialog uses, so the built names line up with the
            // stored option.
            int count = 0;
            // groupIndex walks the track groups inside one renderer; it is used as the group
            // index of the override.
            for (int groupIndex = 0; groupIndex < audioTrackGroupArray.length; groupIndex++) {
                TrackGroup trackGroup = audioTrackGroupArray.get(groupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    count++;
                    String name = TrackNameFormatter.getTrackName(host.getViewContext(), trackGroup.getFormat(trackIndex), count);
                    // Each track whose name matches sets an override; if two tracks share a name,
                    // the later one replaces the earlier for this group array.
                    if (name.equals(audioOption)) {
                        //Aplica la pista de audio seleccionada
                        DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
                        trackSelector.setSelectionOverride(TrackType.AUDIO.ordinal(), audioTrackGroupArray, selectionOverride);
                    }
                }
            }

            TrackGroupArray subtitleTrackGroupArray = mappedTrackInfo.getTrackGroups(TrackType.TEXT.ordinal());
            // applyCaption stays true only when no track name matched and the option is not "off";
            // in that case the first text track is forced on below.
            boolean applyCaption = true;
            TrackGroup trackGroup = null;
            count = 0;
            for (int groupIndex = 0; groupIndex < subtitleTrackGroupArray.length; groupIndex++) {
                trackGroup = subtitleTrackGroupArray.get(groupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    count++;
                    String name = TrackNameFormatter.getTrackName(host.getViewContext(), trackGroup.getFormat(trackIndex), count);
                    if (name.equals(subtitleOption)) {
                        DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
                        trackSelector.setSelectionOverride(TrackType.TEXT.ordinal(), subtitleTrackGroupArray, selectionOverride);
                        applyCaption = false;
                        // Example: a match in the second text group (groupIndex 1) stores 2, the
                        // dialog index for that group.
                        subtitleIndex = groupIndex + 1;
                    } else {
                        if(subtitleOption.equals(host.getViewContext().getString(R.string.off))) {
                            applyCaption = false;
                            subtitleIndex = 0;
                        }
                    }
                }
            }
            // trackGroup holds the last group visited, so null means the text renderer has no
            // groups at all.
            if (trackGroup == null) {
                return;
            }
            // Example: a stored subtitle name that no track has leaves applyCaption true, so group
            // 0, track 0 is selected and subtitleIndex becomes 1.
            if (applyCaption && trackGroup.length > 0) {
                DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(0, 0);
                trackSelector.setSelectionOverride(TrackType.TEXT.ordinal(), subtitleTrackGroupArray, selectionOverride);
                subtitleIndex = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applySettings();
    }

    /**
     * Only episodes get the season and episode labels; other content leaves the player view
     * unchanged.
     */
    public final void showEpisodeInfo() {
        try {
            if (currentItem instanceof Episode) {
                Episode episode = (Episode) currentItem;
                String season = String.format("%s: %s",host.getViewContext().getString(R.string.season),episode.getSeason());
                String capitulo = String.format("%s: %s",host.getViewContext().getString(R.string.episode),episode.getEpisode());
                playerView.setEpisodeInfo(season,capitulo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows the slider and a percentage label (a level of 40 prints "40%"), hides both 2 seconds
     * later through message 1, then saves the level. Does nothing before the views are bound or
     * while there is no player.
     */
    public final void showVolume() {
        if(player==null || messageView==null || volumeSlider==null || volumeText==null) {
            return;
        }

        volumeSlider.setProgress(playerView.getVolume());
        volumeSlider.setVisibility(View.VISIBLE);
        volumeText.setText(String.format(Locale.getDefault(), "%1$d%%", playerView.getVolume()));
        volumeText.setVisibility(View.VISIBLE);
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(1), 2000);
        saveVolumeSetting();
    }

    /**
     * Builds the subtitle choices with "off" at index 0, followed by every text track numbered
     * from 1 across groups, and opens SubtitleDialog with the current audio, subtitle and quality
     * indices; the choice comes back through onResult.
     */
    public final void showSubtitleDialog() {
        try {

            String off = host.getViewContext().getString(R.string.off);
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(TrackType.TEXT.ordinal());

            int count = 0;
            ArrayList<String> options = new ArrayList<>();
            options.add(off);

            for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
                TrackGroup trackGroup = trackGroupArray.get(groupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    count++;
                    options.add(TrackNameFormatter.getTrackName(host.getViewContext(), trackGroup.getFormat(trackIndex), count));
                }
            }

            SubtitleDialog subtitleDialog = SubtitleDialog.newInstanceWithSettings(host.getViewContext(), subtitleIndex,false, audioIndex, qualityIndex);
            subtitleDialog.setListener(this);
            subtitleDialog.setOptions(options);
            subtitleDialog.show(activity.getFragmentManager(), "PlayerPresenter");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on STATE_ENDED. Outside channels it only clears the reconnecting flag; a channel
     * stream that ends is retried like an error.
     */
    public final void handlePlaybackEnded() {
        if(playerViewController != null) {
            playerViewController.setReconnecting(false);
        }
        if(!isChannel) {
            //Si no es canal de tv simplemente no hacemos nada
            return;
        }

        // Example: the first end with retryCount 0 schedules a reconnect and sets it to 1; the
        // fourth end in a row finds 3, resets it to 0 and shows the out-of-service hint instead.
        // The Timer thread hands the reconnect to the UI thread after 600 ms.
        if (retryCount < 3) { //Si es canal y se pudo reconectar en menos de 3 oportunidades intenta reconectar
            ++retryCount;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playerViewController.reconnect();
                        }
                    });
                }
            }, 600);
        } else { //Si no pudo reconectar 3 veces, muestra el mensaje de error
            retryCount = 0;
            showHint(host.getViewContext().getString(R.string.chanel_out_service));
        }
    }

    /**
     * Shown by handleBack when WAIT_FOR_EXIT was set; yes closes the player and saves the
     * position, no only dismisses.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getViewContext());
        builder.setMessage(R.string.exit_confirm)
                .setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //Para finalizar la accion y retornar al activity anterior llamamos a este metodo
                        closePlayer(false);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    /**
     * Indica si el contenido a ser reproducido es un video youtube
     */
    public final boolean isCurrentYoutube() {
        // Any other type, including a null item, counts as not YouTube.
        if(currentItem instanceof Movie) {
            return ((Movie)currentItem).isYoutube();
        } else if(currentItem instanceof Documentary) {
            return ((Documentary)currentItem).isYoutube();
        } else if(currentItem instanceof Music) {
            return ((Music)currentItem).isYoutube();
        } else if(currentItem instanceof Episode) {
            return ((Episode)currentItem).isYoutube();
        }
        return false;
    }

    /**
     * Disables both track buttons first, so they stay off when there is no player or no mapping
     * yet. Then it enables audio and captions for each renderer that has at least one track group.
     * Trailers never get the audio button.
     */
    public final void updateTrackButtons() {

        playerView.setAudioTackButtonEnable(false);
        playerView.setClosedcaptioButtonEnable(false);

        if (player == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        for (int i = 0; i < mappedTrackInfo.length; i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            if (trackGroups.length != 0) {
                switch (player.getRendererType(i)) {
                    case C.TRACK_TYPE_AUDIO:
                        if(!isTrailer) {
                            playerView.setAudioTackButtonEnable(true);
                        }
                        break;
                    case C.TRACK_TYPE_TEXT:
                        playerView.setClosedcaptioButtonEnable(true);
                        break;
                }
            }
        }
    }

    /**
     * Exceptions, for example before settingsManager exists, are printed and ignored so that
     * closing and volume changes still complete.
     */
    public final void saveVolumeSetting() {
        try {
            settingsManager.setVolume(playerView.getVolume());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables both buttons, then disables next for the last episode or previous for the first.
     * Example: with episodes [A, B, C], C gives contiguous 3 > 2, so next is disabled; A gives
     * previous -1, so previous is disabled; B leaves both on.
     */
    public final void updateEpisodeNavigation() {

        playerView.setEnableNextAndPrevious(true);

        for (Episode episode : episodes) {
            if (contentId.equals(episode.getId())) {
                // Enabled/Disabled next and Previous
                int contiguous = episodes.indexOf(episode) + 1;
                if(contiguous > episodes.size()-1){//No next
                    playerView.setEnableNext(false);
                    break;
                }
                int previous = episodes.indexOf(episode) - 1;
                if(previous < 0){ //No Previous
                    playerView.setEnablePrevious(false);
                    break;
                }
            }
        }
    }

    // internal methods
    public final DrmSessionManager<FrameworkMediaCrypto> createDrmSessionManager(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray) throws UnsupportedDrmException {
        // Below API 18 it returns null, and initializePlayer passes that unchanged to the
        // renderers factory.
        if (Util.SDK_INT < 18) {
            return null;
        }
        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, createHttpDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            // Properties come as alternating name and value entries; a trailing name without a
            // value is skipped. Example: {"a", "1", "b"} sets only a = 1.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        return new DefaultDrmSessionManager<>(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null);
    }

    @SuppressWarnings("unchecked")
    public final MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        @C.ContentType int type;

        // An explicit extension wins over the URI: "m3u8" becomes ".m3u8", so
        // Util.inferContentType reports HLS even for a URL without that suffix.
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }

        // DASH and SmoothStreaming load the manifest through a factory without the bandwidth meter
        // and the media chunks through dataSourceFactory, which has it. HLS and progressive files
        // use dataSourceFactory for every request. mainHandler and eventLogger must be set, as
        // they are once a player has been built.
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, createDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_SS:
                return new SsMediaSource(uri, createDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(uri, mainHandler, eventLogger);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                        mainHandler, eventLogger);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * DefaultDataSourceFactory handles file, asset and content URIs itself and passes network URIs
     * to the HTTP factory, which carries the custom user agent.
     */
    public final DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(host.getViewContext(), bandwidthMeter,buildHttpDataSourceFactory(bandwidthMeter));
    }

    @Override
    public void onNextRequested() {

        // Resets the view and notifies the controller, then moves to the following episode; when
        // the current episode is the last, playAdjacentEpisode closes the player.
        playerView.reset();

        if(playerViewController != null){
            playerViewController.onPlayNext();
        }

        //Si tiene una lista de episodios para mostrar en el dock de la parte inferior, es considerado serie
        if(episodes != null) {
            playAdjacentEpisode(true,false);
        }
    }

    /**
     * type is compared with TrackType ordinals; anything other than the audio ordinal opens the
     * subtitle dialog. The audio dialog is skipped while no track mapping exists.
     */
    public final void showTrackPicker(int type) {

        if (player == null) {
            return;
        }
        if(type == TrackType.AUDIO.ordinal()) {//es audio
            String title = host.getViewContext().getString(R.string.audio_option);
            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                trackDialog.showSelectionDialog(activity,title, trackSelector.getCurrentMappedTrackInfo(), type);
            }
        } else {
            showSubtitleDialog();
        }

        playerView.hideController();
    }

    /**
     * Replaces any pending copy of the same message, so only the latest schedule counts; a delay
     * of 0 means 3000 ms. Example: scheduleMessage(2, 0) clears the titles 3 seconds later.
     */
    public final void scheduleMessage(int which, int delay) {
        Message msg = uiHandler.obtainMessage(which);
        uiHandler.removeMessages(which);
        uiHandler.sendMessageDelayed(msg, delay==0? 3000 : delay);
    }

    /**
     * Stops the current player and stores the new intent; playback resumes on the next
     * initializePlayer call, which finds no player and reads this intent.
     */
    public void onNewIntent(Intent intent) {
        releasePlayer();
        playWhenReady = true;
        activity.setIntent(intent);
    }

    public void setThumbnail(Drawable drawable) {thumbnailView.setImageDrawable(drawable);}

    public void togglePlayPause() {
        // Does nothing before the player exists.
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
    }

    public void setAudioMode(boolean audioMode) {
        // Sin video: la superficie se oculta y queda el obturador con la imagen del contenido
        playerView.getVideoSurfaceView().setVisibility(audioMode ? View.GONE : View.VISIBLE);
    }

    public void setChannelInfo(String title, Integer number, boolean show) {
        // Con show el titulo y el numero quedan visibles 5 segundos; sin el solo se actualizan
        showMessage(title, String.valueOf(number), show);
    }

    public void setFocused(boolean focused) {
        if (focused) {
            playerView.requestFocus();
        } else {
            playerView.clearFocus();
        }
    }

    /**
     * Initialize local field by views
     */
    public void bindViews(final ExoPlayerView playerView, final View bufferingView, final TextView messageView,
                          FrameLayout layoutRoot, View controlsView, TextView titleText, TextView subtitleText, ImageView thumbnailView,
                          VerticalSlider volumeSlider, TextView volumeText) {


        // initPlayerViews stores the player view, the buffering and message views and the volume
        // controls; the rest are stored here, and the title and message helpers need all of them
        // set.
        initPlayerViews(playerView, bufferingView, messageView, layoutRoot,volumeSlider,volumeText);

        this.controlsView = controlsView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.thumbnailView = thumbnailView;
        this.volumeText = volumeText;
    }


    /**
     * Bind views view specified identifiers.
     * @param playerView the media player view
     */
    public void initPlayerViews(final ExoPlayerView playerView, final View bufferingView, final TextView messageView,
                                FrameLayout layoutRoot, VerticalSlider volumeSlider, TextView volumeText) {

        // Resets playWhenReady so a newly bound screen starts playing as soon as it is ready.
        playWhenReady = true;

        // mainHandler carries media source events to eventLogger; it binds to the looper of the
        // thread that calls this method.
        mainHandler = new Handler();

        // Installs the shared cookie manager as the process-wide default, so the HTTP data sources
        // keep cookies between requests.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        this.bufferingView = bufferingView;
        this.messageView = messageView;
        this.volumeSlider = volumeSlider;
        this.volumeText = volumeText;

        // Control wrapper configuration
        bindKeyListener(layoutRoot);

        this.playerView = playerView;
        // Registers for controller visibility, which feeds controllerVisible through
        // onVisibilityChanged.
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        playerView.setChangeFasterToNextButton(isChannel);

        if(isChannel) {
            playerView.enableChannelMode();
        }
    }

    public final void bindKeyListener(FrameLayout layoutRoot) {
        // Center key presses reach onCenterKeyPressed on key down but return false, so the view
        // can still handle the key. Back, escape and menu are never dispatched and return false,
        // which leaves them to the activity; any other key goes to the player view, whose result
        // decides whether the event is consumed.
        layoutRoot.setOnKeyListener( (view, keyCode, event) -> {
            // Handle all key events not handled by the controller here
            boolean bKey = (keyCode != KeyEvent.KEYCODE_BACK
                    && keyCode != KeyEvent.KEYCODE_ESCAPE
                    && keyCode != KeyEvent.KEYCODE_MENU);
            boolean bKeySuccess = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        playerView.onCenterKeyPressed();
                    }
                    return false;
            }
            if(bKey) {
                bKeySuccess = dispatchKey(event);
            }
            return bKeySuccess;
        });
    }

    /**
     * Keeps the host and, when its context is an activity, the activity used for intents, dialogs
     * and results; then creates the issue reporter and loads settings, both of which need that
     * activity.
     */
    public void attachView(PlayerHost host) {
        this.host = host;
        if (this.host.getViewContext() instanceof Activity) {
            this.activity = (Activity) this.host.getViewContext();
        }
        issueReporter = new IssueReporter(activity);
        loadSettings();
    }

    public final void playContent(Content content) {
        // Null content is ignored; otherwise the link is resolved asynchronously and then played
        // through playUrl.
        if(content==null) {
            return;
        }
        resolveContentLink(content);
    }

    public final void launchPlayer(Content content, String[] uriList) {

        // Writes the quality extra only when content is given; otherwise the previous value stays
        // in the intent.
        if (content!=null) {
            activity.getIntent().putExtra(QUALITY_KEY, content.getQuality());
        }
        // A null extension list makes initializePlayer infer each content type from its URI alone.
        activity.getIntent().putExtra(PlayerPresenter.URI_LIST_EXTRA, uriList).
                putExtra(PlayerPresenter.EXTENSION_LIST_EXTRA, (String) null).
                setAction(PlayerPresenter.ACTION_VIEW_LIST);
        this.initializePlayer();
    }

    @Override
    public void onResult(PlayerSettings settings) {

        // Receives the SubtitleDialog choice, keeps its indices, applies the subtitle choice to
        // the track selector, then passes the whole settings object to the player view.
        playerSettings = settings;

        audioIndex = settings.getAudioIndex();
        qualityIndex = settings.getQualityIndex();
        subtitleIndex = settings.getSubtitleIndex();

        try {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(TrackType.TEXT.ordinal());
            // Index 0 means off: the text renderer is turned off and overrides cleared, and the
            // other settings are applied before the early return.
            if (settings.getSubtitleIndex() == 0) {
                trackSelector.setRendererDisabled(TrackType.TEXT.ordinal(), true);
                trackSelector.clearSelectionOverrides(TrackType.TEXT.ordinal());
                applySettings();
                return;
            } else {
                trackSelector.setRendererDisabled(TrackType.TEXT.ordinal(), false);
                // Example: subtitleIndex 2 targets group 1; each of its tracks is set as the
                // override in turn, so the group's last track stays selected.
                for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
                    TrackGroup trackGroup = trackGroupArray.get(groupIndex);
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        if(groupIndex == (settings.getSubtitleIndex()-1)) {
                            DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
                            trackSelector.setSelectionOverride(TrackType.TEXT.ordinal(), trackGroupArray, selectionOverride);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure here, such as no mapped track info yet, is printed and the settings are
            // applied anyway.
            e.printStackTrace();
        }

        applySettings();

    }

    /**
     * Plays the default video link
     * @param linkError indica si se debe cerrar el reproductor al mostrar el mensaje de error
     */
    public final void playCustomLink(Boolean linkError) {

        if(defaultVideoLink.isEmpty()) {
            showErrorDialog(host.getViewContext().getString(R.string.player_custom_error),linkError);
        } else {
            // Clearing useCustomLink keeps handleError from starting the fallback again if it
            // fails too; reloadPending makes initializePlayer load the new URL into an existing
            // player.
            useCustomLink = false;
            reloadPending = true;
            Content content = new Content();
            content.setLink(defaultVideoLink);
            content.setGoogleStorage(true); //Identifica el link como del tipo google storage
            resolveContentLink(content);
        }
    }

    @Override
    public void onTrackNameSelected(final String audioOption) {
        // Keeps the chosen audio track name so playAdjacentEpisode can pass it to the next
        // episode, where filterTrackInfo matches it against the track names.
        this.audioOption = audioOption;
    }

    /**
     * Show Error message
     */
    public final void showErrorDialog(String message, Boolean finishActivity) {

        // With finishActivity true, OK also closes the player and saves the position, so showError
        // always ends the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getViewContext());
        builder.setMessage(message)
                .setTitle(R.string.alert)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                    this.playerView.hideController();
                    if(finishActivity) {
                        closePlayer(false);
                    }
                });

        // Create the AlertDialog object and show it
        builder.create().show();
    }

    public void playWithDetails(String title, String link, String urlImage, String contentId) {

        // Replaces the current playback with a single link: the old player is released and the
        // view reset, then the title, cover, id, subtitles-off and navigation extras are written
        // before playUris loads it.
        String[] mediaUrisList = {link};

        reloadPending = true;
        releasePlayer();
        playerView.reset();
        // Turns off the default-link fallback for this link.
        useCustomLink = false;

        activity.getIntent().putExtra(PlayerPresenter.PREFER_EXTENSION_DECODERS, false);
        activity.getIntent().putExtra(TITLE_KEY,title);
        activity.getIntent().putExtra(THUMBNAIL_KEY,urlImage);
        activity.getIntent().putExtra(ENABLE_NEXT_AND_PREVIOUS,true);
        activity.getIntent().putExtra(SHOW_PROGRESS_BUFFER,true);
        activity.getIntent().putExtra(SUBTITLE_SELECTION,host.getViewContext().getString(R.string.off));
        if(contentId!=null) {
            activity.getIntent().putExtra(CONTENT_ID,contentId);
        }
        playUris(mediaUrisList);
    }

    public void showMessage(String title, String subTitle, boolean withNextTimer) {

        if(controllerVisible) {//Si el controlador esta visible no muestra el mensaje
            return;
        }

        // Writes the title and subtitle. With withNextTimer it also shows controlsView, and
        // message 2 clears both texts and hides it 5 seconds later.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        subtitleText.setText(subTitle);

        if(!withNextTimer) {
            return;
        }

        setNextButtonVisible(true);

        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(2), 5000);
    }

    public final void handleError(String playerError, boolean forceCustomLink) {

        //Send issue report
        if(forceCustomLink) {
            reportIssue();
        }

        if(showErrorByDialog) {
            if (useCustomLink && !defaultVideoLink.isEmpty()) {
                playCustomLink(true);
            } else {
                showError(host.getViewContext().getString(R.string.player_custom_error));
            }
        }
    }

    /**
     * Set time range for playing content
     */
    public final void setTimeRange(Date startTime, Date endTime) {
        playerView.setTimeRange(startTime,endTime);
    }

    public void showNowAndNext(Date startTime, Date endTime, String now, String next) {

        // An empty "now" or "next" title clears and hides the program info rather than showing
        // half of the pair.
        if(now.isEmpty() || next.isEmpty()) {
            clearTitles();
            playerView.setContentViewVisibility(false);
        } else {
            setTimeRange(startTime,endTime);
            playerView.setTitleNow(now);
            playerView.setTitleNext(next);
        }
    }

    /**
     * Show quality dialog options and start play selected option
     */
    public final void playQualityOptions(List<Content> listContents, boolean monoAudio) {

        String[] prettyNames    = null;
        ArrayList<String> playerOptionsList = new ArrayList<>();

        // Example: two contents open a dialog of two names with the first preselected; one content
        // plays at once; an empty list falls back to the default link, whose error dialog does not
        // close the player.
        if(listContents == null) {
            return;
        }

        if (listContents.size() <= 0){//Si no hay contenidos asignados, se asigna localmente
            playCustomLink(false);
            return;
        } else if(listContents.size()==1) {//Si es unica opcion comienza la reproduccion
            playContent(listContents.get(0));
            return;
        }

        // Option labels come from QualityOptions in list order, so dialog index i plays
        // listContents[i].
        if(monoAudio) {//si es la reproducion de un video con audio de un solo canal
            QualityOptions.fillMonoAudioOptions(host.getViewContext(),listContents,playerOptionsList);
        } else {
            QualityOptions.fillOptions(listContents,playerOptionsList);
        }

        prettyNames = playerOptionsList.toArray(new String[playerOptionsList.size()]);
        String title = monoAudio ? host.getViewContext().getString(R.string.quality_audio_select) : host.getViewContext().getString(R.string.quality_select);
        this.showQualityDialog(prettyNames, 0, title, listContents);
    }

    public void setController(PlayerViewController controller) {
        this.playerViewController = controller;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        // Tracks controller visibility so showMessage stays silent while the controller covers the
        // screen.
        controllerVisible = visible;

        if(visible) {//controlador visible
            if(playerViewController != null) {
                playerViewController.onControllerShown();
            }
        }
    }

    public final void playAdjacentEpisode(boolean next, boolean skip) {

        // Moves to the next or previous item of episodes relative to contentId and loads it
        // through the quality chooser, passing on the current audio and subtitle names so
        // filterTrackInfo reapplies them. With skip, the episode starts at 0 instead of its stored
        // position.
        host.setNextViewVisible(false);
        inPlaylist = true; //Asigna que se esta reproduciendo info de playlist
        nextShown = false;
        useCustomLink = true;
        Episode entidadNext = null;

        try {
            for (Episode episode : episodes) {
                if (contentId.equals(episode.getId())) {
                    // Enabled/Disabled next and Previous
                    int contiguous = next ? episodes.indexOf(episode) + 1 : episodes.indexOf(episode) - 1;
                    if(contiguous > episodes.size()-1){//No next
                        closePlayer(false);
                        return;
                    }
                    entidadNext = episodes.get(contiguous < 0 ? episodes.size() - 1 : contiguous);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When no episode matches contentId, playback stays as it is.
        if(entidadNext == null) {
            return;
        }

        // Saved before releasePlayer, which clears player and would turn this save into a no-op.
        savePlaybackPosition();

        int position = entidadNext.getPosition();
        releasePlayer();
        //Aplica skip intro
        if(skip && position>0) {
            position=0;
        }

        // reloadPending forces the media source to be rebuilt, and setupDone false lets
        // onPlayerReady apply the track choices again.
        reloadPending = true;
        setupDone = false;

        activity.getIntent().putExtra(PlayerPresenter.PREFER_EXTENSION_DECODERS, false);
        activity.getIntent().putExtra(TITLE_KEY,entidadNext.getTitle());
        activity.getIntent().putExtra(THUMBNAIL_KEY,entidadNext.getCovertImage());
        activity.getIntent().putExtra(ENABLE_NEXT_AND_PREVIOUS,true);
        activity.getIntent().putExtra(PlayerPresenter.CONTENT_ID, entidadNext.getId());
        activity.getIntent().putExtra(PlayerPresenter.ENTIDAD, entidadNext);
        activity.getIntent().putExtra(PlayerPresenter.POSITION,position);
        activity.getIntent().putExtra(SUBTITLE_SELECTION,subtitleOption);
        activity.getIntent().putExtra(AUDIO_SELECTION,audioOption);

        // The episode's contents set the path: none tries the default link, one plays at once, and
        // more open the quality dialog.
        List<Content> listContents = entidadNext.getContents(linkReserved);
        playQualityOptions(listContents,entidadNext.isMonoAudio());
    }

    public void onPermissionResult(int[] grantResults) {
        // Retries initialization after the storage permission prompt that initializePlayer
        // requested; a denial goes through handleError without an issue report and ends the
        // activity.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            handleError("storage_permission_denied", false);
            activity.finish();
        }
    }

    public final void playUris(String[] mediaUris) {
        launchPlayer(null,mediaUris);
    }

    public final void showQualityDialog(String[] prettyNames, int selectedIndex, String title, List<Content> listContents) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(host.getViewContext());
            builder.setTitle(title);
            // A negative selected index is raised to 0; choosing an item plays that content and
            // closes the dialog, while the positive button labelled cancel only dismisses it.
            selectedIndex = selectedIndex < 0 ? 0 : selectedIndex;
            builder.setSingleChoiceItems(prettyNames, selectedIndex, (dialog, which) -> {
                Content content = listContents.get(which);
                playContent(content);
                dialog.dismiss();
            });

            builder.setPositiveButton(host.getViewContext().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

            AlertDialog alertDialogs = builder.create();
            alertDialogs.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {

        // Without a token, HTTP requests use a fixed user agent; with one, AesCrypt builds the
        // agent from the token, the device info and the application name. Any exception there
        // falls back to the fixed agent, so playback can still start.
        MainApplication mainApplication = (MainApplication) host.getViewContext().getApplicationContext();
        AesCrypt crypt;
        try {
            if(mainApplication.getToken() == null || mainApplication.getToken().isEmpty()) {
                return new DefaultHttpDataSourceFactory("ExoPlayerLib/2.10.8", bandwidthMeter);
            }

            crypt = new AesCrypt();
            String userAgent = crypt.encryptUserAgent(mainApplication.getToken(), UserAgentProvider.getDeviceInfo(host.getViewContext()), mainApplication.getName());
            return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);

        } catch (Exception e) {
            return new DefaultHttpDataSourceFactory("ExoPlayerLib/2.10.8", bandwidthMeter);
        }
    }

    @Override
    public void onPreviousRequested() {

        // Same steps as onNextRequested, toward the earlier episode; from the first episode this
        // wraps to the last.
        playerView.reset();

        if(playerViewController != null) {
            playerViewController.onPlayPrevious();
        }

        //Si tiene una lista de episodios para mostrar en el dock de la parte inferior, es considerado serie
        if(episodes != null) {
            playAdjacentEpisode(false,false);
        }
    }

    public boolean dispatchKey(KeyEvent keyEvent) {
        //Dispatch de la tecla en este punto para que lo controles de navegacion
        return playerView.handleKeyEvent(keyEvent);
    }

    /**
     * Resolve all links valid for the player
     */
    public final void resolveContentLink(final Content content) {

        String linkContent = content.getLink();

        // When several flags are set, YouTube wins, then Google Storage, then CDN; anything else
        // is OTHER.
        LinkType typeLink = content.isYoutube() ? LinkType.YOUTUBE : content.isGoogleStorage() ? LinkType.GOOGLE : content.isCdnLink() ? LinkType.CDN :  LinkType.OTHER; //Identificador de link;

        // A resolver error and an exception while starting the resolver both show the error
        // dialog, which closes the player.
        try {
            LinkResolver linkResolver = new LinkResolver((Activity) host.getViewContext(),linkContent, typeLink, content.getLinkType(),true);
            linkResolver.resolve(new LinkResolver.ResolveCallback() {

                @Override
                public void onError(String messageError) {
                    showError(host.getViewContext().getString(R.string.player_custom_error));
                }

                @Override
                public void onResolved(String urlResolved) {
                    // The resolved URL is played as a one-item URI list.
                    playUrl(urlResolved);
                }
            });
        } catch (Exception e) {
            showError(host.getViewContext().getString(R.string.player_custom_error));
        }
    }

    @Override
    public void onTimeTextChanged(String message) {
        this.showTimedMessage(message);
    }

    @Override
    public void onVolumeChanged(boolean up) {
        this.adjustVolume(up);
    }

    /**
     * Saves defaultPosition, not the player's current position, and only once playback has moved
     * past zero. Does nothing without a player.
     */
    public final void savePosition(int defaultPosition){
        if(player == null) {
            return;
        }
        if(player.getCurrentPosition()>0) {//Tiene posicion registrada
            saveWatchPosition(defaultPosition);
        }
    }

    @Override
    public void onAudioTrackRequested() {
        showTrackPicker(TrackType.AUDIO.ordinal());
    }

    public final void showError(String message) {
        // Always closes the player once the dialog is confirmed.
        showErrorDialog(message,true);
    }

    public final DataSource.Factory createDataSourceFactory(boolean useBandwidth) {
        // true attaches the shared bandwidth meter, which is used for media data; false builds a
        // factory without it, as the manifest and DRM requests use.
        return buildDataSourceFactory(useBandwidth ? bandwidthMeter : null);
    }

    public final void saveWatchPosition(int position) {

        // Saving stays off unless NEED_CONTROL_POSITION was set, and it also needs a current item.
        if(!needControlPosition) { //Si la propiedad esta en falso indica
            return;
        }

        try {
            if(currentItem == null) {
                return;
            }
            WatchHistory.savePosition(host.getViewContext(), currentItem, position, inFavorite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosedCaptionRequested() {
        showTrackPicker(TrackType.TEXT.ordinal());
    }

    public void playSingleUrl(String mediaUri) {

        // Plays one URI with next and previous turned off, no buffering spinner on later buffering
        // and subtitles off, replacing the URI list and action in the intent.
        String[] mediaUrisList = {mediaUri};

        releasePlayer();
        playerView.reset();

        activity.getIntent().putExtra(PlayerPresenter.PREFER_EXTENSION_DECODERS, false);
        activity.getIntent().putExtra(ENABLE_NEXT_AND_PREVIOUS,false);
        activity.getIntent().putExtra(SHOW_PROGRESS_BUFFER,false);
        activity.getIntent().putExtra(SUBTITLE_SELECTION,host.getViewContext().getString(R.string.off));

        activity.getIntent().putExtra(PlayerPresenter.URI_LIST_EXTRA, mediaUrisList).
                putExtra(PlayerPresenter.EXTENSION_LIST_EXTRA, (String) null).
                setAction(PlayerPresenter.ACTION_VIEW_LIST);
        reloadPending = true;
        initializePlayer();
    }

    public final HttpDataSource.Factory createHttpDataSourceFactory(boolean useBandwidth) {
        return buildHttpDataSourceFactory(useBandwidth ? bandwidthMeter : null);
    }

    @Override
    public void onNearEnd() {
        // Shows the next-episode view once per episode while an episode list exists.
        if (episodes!=null && !nextShown) {
            host.setNextViewVisible(true);
            nextShown = true;
        }
    }

    public final void playUrl(String url) {
        playUris(new String[]{url});
    }

    public void closePlayer(boolean forceStop) {

        // Saves the position, the volume and a result intent, then releases the player and
        // finishes. Example: forceStop true passes 1 instead of the current position. The result,
        // set only when contentId is known, carries contentId and the IDs played so far.
        int position = forceStop || player == null?1:(int)player.getCurrentPosition();
        savePosition(position);
        saveVolumeSetting();

        //Crea el intent de resultado
        Intent intent = new Intent();

        if(contentId != null) {
            intent.putExtra(ENTIDAD,contentId);
            if(playList!=null) {
                intent.putExtra(PLAY_LIST,playList);
            }
            activity.setResult(Activity.RESULT_OK,intent);
        }
        releasePlayer();
        activity.finish();
    }

    public final void showHint(String errorMessage) {
        // Shows the text until something hides the message view; unlike showTimedMessage, it
        // schedules no hide.
        messageView.setText(errorMessage);
        setMessageVisible(true);
    }

    public final void setLoadingVisible(boolean visible) {
        if(bufferingView!=null) {
            bufferingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Processing back button
     */
    public boolean handleBack() {

        // Returns true when the exit dialog takes the back press, and false after the player has
        // already closed.
        if (this.waitForExit) {
            //Si hay que esperar la salida
            showExitDialog();
            return true;
        } else {
            closePlayer(false);
            return false;
        }
    }

    public final void applySettings() {
        // playerSettings comes from loadSettings or onResult, and the view applies it as a whole.
        playerView.applySettings(playerSettings);
    }

    public final void addToPlaylist(String currenteContentId) {

        // Creates the list on first use; the same ID can be added more than once.
        if (playList==null) {//Inicializa la lista
            playList = new ArrayList<>();
        }

        playList.add(currenteContentId);

    }

    public final void setMessageVisible(boolean visible) {
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void onPlayerReady() {

        // Runs on every READY state; the setup branch runs once per load, because setupDone stays
        // true until playAdjacentEpisode clears it.
        if(playerViewController != null) {
            playerViewController.onPlayerReady();
        }

        if(!setupDone) {
            filterTrackInfo();
            tracksReady = true;
            recordPlayback();
        }
        setupDone = true;
    }

    public final void showTimedMessage(String errorMessage) {
        messageView.setText(errorMessage);
        setMessageVisible(true);
        // Message 1 hides the text again 2 seconds later, along with the volume controls.
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(1), 2000);
    }

    public void setNoShowController(boolean noShowController) {
        playerView.setNoShowController(noShowController);
    }

    public final void recordPlayback() {
        // Marks the item watched and adds its ID to the played list, only when position control is
        // on and an item is known.
        if(!needControlPosition) { //Si la propiedad esta en falso indica
            return;
        }
        if(currentItem != null) {
            WatchHistory.saveWatched(host.getViewContext(), currentItem, inFavorite);
            addToPlaylist(contentId);
        }
    }

    public final void setQualityIcon(String quality) {
        playerView.setQualityIcoView(quality);
    }

    public void setNextButtonVisible(boolean visible) {
        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void reportIssue() {

        // Channels get an issue built from the shown title and contentId with media type Tv; other
        // content gets one from IssueReporter. The session user is read directly for its id and
        // name.
        User user = userSession.getUser();
        Issue issue;

        if(isChannel) {
            issue = new Issue();
            issue.setTitle(playerView.getTitleView());
            issue.setMediaType("Tv");
            issue.setMediaId(contentId);
        } else {
            issue = issueReporter.createIssue(currentItem);
        }

        issue.setIssueType("Video");
        issue.setStatus(false);
        issue.setUserId(user.getId());
        issue.setUserName(user.getName());

        issueReporter.sendIssue(issue, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.getMessage();
            }
        });
    }

    public void adjustVolume(boolean value) {
        // value true raises and false lowers the view's volume, then the new level is shown and
        // saved; ignored without a player.
        if(player != null) {
            playerView.setVolume(value);
            showVolume();
        }
    }

    public final boolean isAboveApi23() {
        // Chooses which lifecycle pair owns the player: pause and resume above API 23, stop and
        // start otherwise.
        return Util.SDK_INT > 23;
    }

    public int getVolume() {
        return playerView.getVolume();
    }

    public void hideControls() {
        playerView.hideController();
    }

    public final void initializePlayer() {
        
        // Builds a player when none exists and, when one is new or reloadPending is set, loads the
        // intent's URIs and reads its extras. With a player present and no reload pending, it only
        // shows the spinner, hides the message and refreshes the data source factory.
        Intent intent = activity.getIntent();
        
        boolean needNewPlayer = (player == null);
        if(showProgressBuffer) {
            this.setLoadingVisible(true);
        }

        setMessageVisible(false);

        // Rebuilt on every call, so the user agent reflects the token present at that moment.
        dataSourceFactory = createDataSourceFactory(true);

        if (needNewPlayer) {

            // The selector, its dialog helper and the event logger belong to one player;
            // releasePlayer drops them together.
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            trackDialog = new TrackDialogHelper(trackSelector, trackSelectionFactory,this);
            trackGroups = null;
            eventLogger = new PlayerEventLogger(trackSelector);
            // A malformed UUID string makes UUID.fromString throw IllegalArgumentException.
            UUID drmSchemeUuid = intent.hasExtra(DRM_SCHEME_UUID_EXTRA)
                    ? UUID.fromString(intent.getStringExtra(DRM_SCHEME_UUID_EXTRA)) : null;
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
            if (drmSchemeUuid != null) {
                String drmLicenseUrl = intent.getStringExtra(DRM_LICENSE_URL);
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES);
                try {
                    drmSessionManager = createDrmSessionManager(drmSchemeUuid, drmLicenseUrl, keyRequestPropertiesArray);
                } catch (UnsupportedDrmException e) {
                    // An unsupported scheme reports the issue and stops before any player is
                    // created.
                    handleError("error_drm_unsupported_scheme", true);
                    return;
                }
            }

            boolean preferExtensionDecoders = intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);
            // Extension renderers are turned off, so only the platform decoders are used.
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(host.getViewContext(), drmSessionManager, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);

            player = ExoPlayerFactory.newSimpleInstance(host.getViewContext(), renderersFactory, trackSelector);
            player.addListener(this);
            player.addListener(eventLogger);
            player.setAudioDebugListener(eventLogger);
            player.setVideoDebugListener(eventLogger);
            player.setMetadataOutput(eventLogger);

            playerView.setPlayer(player, !isChannel);
            
            player.setPlayWhenReady(playWhenReady);
            // playerSettings must already be loaded, because its volume is applied to the new
            // player here.
            playerView.setVolume(playerSettings.getVolume());
        }
        if (needNewPlayer || reloadPending) {
            Uri[] uris;
            String[] extensions;
            // URI list branch, taken after launchPlayer and playSingleUrl; a null extension list
            // becomes an array of nulls, so every type is inferred from its URI.
            if (ACTION_VIEW_LIST.equals(intent.getAction())) {
                String[] uriStrings = intent.getStringArrayExtra(URI_LIST_EXTRA);
                uris = new Uri[uriStrings.length];
                for (int i = 0; i < uriStrings.length; i++) {
                    uris[i] = Uri.parse(uriStrings[i]);
                }
                extensions = intent.getStringArrayExtra(EXTENSION_LIST_EXTRA);
                if (extensions == null) {
                    extensions = new String[uriStrings.length];
                }
            } else {
                // Otherwise a single URI comes from the intent data, with an optional
                // EXTENSION_EXTRA.
                uris = new Uri[]{intent.getData()};
                extensions = new String[]{intent.getStringExtra(EXTENSION_EXTRA)};
            }
            // When the storage permission has to be requested, the load stops here, and
            // onPermissionResult calls initializePlayer again.
            if (Util.maybeRequestReadExternalStoragePermission(activity, uris)) {
                // The player will be reinitialized if the permission is granted.
                return;
            }
            // An intent without data gives a null first URI, and nothing is loaded.
            if (uris.length > 0 && uris[0] == null) {
                return;
            }

            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
            }
            // Several URIs play one after another as one concatenated source.
            MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                    : new ConcatenatingMediaSource(mediaSources);
            // Example: POSITION 90000 seeks to 90 s, and prepare keeps that position
            // (resetPosition false); 0 or no extra starts from the default position.
            int position = intent.getIntExtra(POSITION,0);
            boolean haveStartPosition = position>0;
            if(haveStartPosition) {
                player.seekTo(position);
            }
            player.prepare(mediaSource, !haveStartPosition, false);

            //Bandera para colocar las portadas del video
            if(intent.hasExtra(THUMBNAIL_KEY)) {
                playerView.setCovertImage(intent.getStringExtra(THUMBNAIL_KEY));
            }

            //Bandera para colocar el titulo de la reproduccion
            if(intent.hasExtra(TITLE_KEY)) {
                playerView.setTitleView(intent.getStringExtra(TITLE_KEY));
            }

            //Bandera que indica la calidad
            if(intent.hasExtra(QUALITY_KEY)) {
                setQualityIcon(intent.getStringExtra(QUALITY_KEY));
            }

            if(intent.hasExtra(CONTENT_ID)) {
                contentId = intent.getStringExtra(CONTENT_ID);
            }

            if(intent.hasExtra(AUDIO_SELECTION)) {
                audioOption = intent.getStringExtra(AUDIO_SELECTION);
            }

            if(intent.hasExtra(SUBTITLE_SELECTION)) {
                subtitleOption = intent.getStringExtra(SUBTITLE_SELECTION);
            }

            // These flags are read again on every load, so a missing extra resets each one to the
            // default given here.
            waitForExit = intent.getBooleanExtra(WAIT_FOR_EXIT,false);
            needControlPosition = intent.getBooleanExtra(NEED_CONTROL_POSITION,false);
            showProgressBuffer = intent.getBooleanExtra(SHOW_PROGRESS_BUFFER,true);
            closeWhenFinish = intent.getBooleanExtra(CLOSE_WHEN_FINISH,false);
            showErrorByDialog = intent.getBooleanExtra(SHOW_ERROR_BY_DIALOG,false);
            playerView.setEnableNextAndPrevious(intent.getBooleanExtra(ENABLE_NEXT_AND_PREVIOUS,false));
            isTrailer = intent.getBooleanExtra(IS_TRAILER,false);

            //Obtiene la entidad a reproducir
            try {
                // For a DetailCardView item, the logo is shown only when the item is YouTube
                // content.
                if(intent.hasExtra(ENTIDAD)) {
                    currentItem = intent.getParcelableExtra(ENTIDAD);
                    if(currentItem instanceof DetailCardView) {
                        host.setLogoVisible(isCurrentYoutube());
                    }
                }
            } catch (Exception e) { e.printStackTrace();}

            if(intent.hasExtra(IS_FAVORITE)) {
                inFavorite = intent.getBooleanExtra(IS_FAVORITE,false);
            }

            //Si tiene una lista de episodios para mostrar en el dock de la parte inferior, es considerado serie
            try {
                // The episode list comes from the application, not the intent; the PLAY_LIST extra
                // only marks that it should be used. updateEpisodeNavigation then turns both
                // buttons on again and disables them by the current episode's place.
                if(intent.hasExtra(PlayerPresenter.PLAY_LIST)) {
                    MainApplication mainApplication = (MainApplication)activity.getApplicationContext();
                    episodes = mainApplication.getEpisodes();

                    if (episodes != null && episodes.size() > 0) {
                        playerView.setAllWayGePosition(true);
                        inPlaylist = true; //Asigna que se esta reproduciendo info de playlist
                        showEpisodeInfo();//muestra la informacion de la serie si hubiera algun detalle que agregar
                    }

                    playerView.setEnablePrevious(false);
                    updateEpisodeNavigation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing reloadPending means later calls with an existing player skip reloading
            // until a caller sets it again.
            reloadPending = false;
            updateTrackButtons();
        }
    }
    
    public boolean isControllerShowing() {
        return playerView.isControllerVisible();
    }

    // Player.EventListener implementation

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {

        // Renderer failures are mapped to error keys for the controller; source failures outside
        // channels show the error dialog and close. All other errors mark a reload, and channels
        // retry through initializePlayer.
        setLoadingVisible(false);

        String playerError = "";
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {

            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.decoderName == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        playerError = "error_querying_decoders";

                    } else if (decoderInitializationException.secureDecoderRequired) {
                        playerError = "error_no_secure_decoder";
                    } else {
                        playerError = "error_no_decoder";
                    }
                } else {
                    playerError = "instantiating_decoder";
                }
            }

            //Actualiza el error
            if(playerViewController != null) {
                playerViewController.onPlayerError(playerError);
            }
        } else if(e.type == ExoPlaybackException.TYPE_SOURCE && !isChannel) {
            if(playerViewController != null) {
                playerViewController.onPlayerError("");
            }
            showErrorDialog(host.getViewContext().getString(R.string.player_custom_error),true);
            return;
        }

        reloadPending = true;

        if(isChannel) {

            if(retryCount == 1) {
                playerViewController.setReconnecting(false);
            }

            // Example: three failures in a row reload with retryCount 1, 2 and 3, each calling
            // handleError without a report; the fourth finds 3, resets it to 0, reports the issue
            // and shows the out-of-service hint.
            if(retryCount < 3) {//Si es canal y se pudo reconectar en menos de 3 oportunidades intenta reconectar
                ++retryCount;
                initializePlayer();
                handleError(playerError, false);
            } else {//Si no pudo reconectar 3 veces, muestra el mensaje de error
                retryCount = 0;
                handleError(playerError, true);
                showHint(host.getViewContext().getString(R.string.chanel_out_service));
            }
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // updateTrackButtons runs on every change, but the unsupported-track checks run only when
        // the group array is a new object; each unsupported video or audio renderer reports an
        // issue through handleError.
        updateTrackButtons();
        if (trackGroups != this.trackGroups) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    //Player Error
                    handleError("error_unsupported_video", true);
                }
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    //Player Error
                    handleError("error_unsupported_audio", true);
                }
            }
            this.trackGroups = trackGroups;
        }
    }

    public boolean isInPlaylist() {
        return inPlaylist;
    }

    public final void loadSettings() {

        // Runs only while noPlaylist is true. Each part has its own try, so a missing setting does
        // not stop the user session or the player settings from loading. A stored volume of 0 or
        // less becomes 50.
        if(!noPlaylist){
            return;
        }

        try {
            MainApplication mainApplication = (MainApplication)activity.getApplication();
            Setting setting = mainApplication.getSetting();
            defaultVideoLink = setting.getVideoDefault();
            linkReserved = setting.getLinkReserved();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            userSession = new UserPreferences(host.getViewContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            settingsManager = new SettingsManager(host.getViewContext());
            playerSettings = settingsManager.getSettings();
            qualityIndex = settingsManager.getSettings().getQualityIndex();
            audioIndex = settingsManager.getSettings().getAudioIndex();

            if(playerSettings.getVolume() <= 0) {
                playerSettings.setVolume(50);
            }

            if(episodes!=null) {
                noPlaylist = episodes.size() <= 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Do nothing.
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onSeekProcessed() {}

    public void resetNextState() {
        // Drops the episode context: with inPlaylist false, a finished stream under
        // closeWhenFinish closes instead of moving on, and the next view is hidden.
        inPlaylist = false;
        host.setNextViewVisible(false);
    }

    public void onStop() {
        // At API 23 and below, the player lives from onStart to onStop; above 23, from onResume to
        // onPause, though onStart still builds one when none exists.
        if (!isAboveApi23()) {
            releasePlayer();
        }
    }

    public void onStart() {
        if (!isAboveApi23() || player == null) {
            initializePlayer();
        }
    }

    public void onResume() {
        if (isAboveApi23()) {
            initializePlayer();
        }
    }

    public void onPause() {
        if (isAboveApi23()) {
            releasePlayer();
        }
    }

    public void hideController() {
        playerView.getController().hide();
    }

    public void releasePlayer() {
        // Clears the player, selector, dialog helper and logger together; trackGroups, mainHandler
        // and the views stay. Does nothing when there is no player.
        if (player != null) {
            // playWhenReady is kept so the next player resumes in the same play or pause state, and
            // outside a channel the position too, so it resumes where this one stopped.
            playWhenReady = player.getPlayWhenReady();
            if (!isChannel) {
                activity.getIntent().putExtra(POSITION, (int) player.getCurrentPosition());
            }
            player.release();
            player = null;
            trackSelector = null;
            trackDialog = null;
            eventLogger = null;
        }
    }

    public void clearTitles() {
        // Hides the program info and empties both program titles.
        playerView.hideProgramInfo();
        playerView.setTitleNow("");
        playerView.setTitleNext("");
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Each state change ends with updateTrackButtons, so the buttons follow the current
        // tracks.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if(showProgressBuffer) {
                    setLoadingVisible(true);
                }
                break;
            case Player.STATE_ENDED:
                // Playback that ends clears the error count, except on a channel, whose end counts
                // as a failed try in the handling below.
                if (!isChannel) {
                    retryCount = 0; //La aplicacion finalizo la reproduccion, por eso reseta el contador de errores
                }
                handlePlaybackEnded();

                // closeWhenFinish acts only after the tracks were set up once. Inside a playlist
                // it moves to the next episode starting at 0; otherwise it closes with forceStop.
                if(closeWhenFinish && tracksReady) {
                    if(inPlaylist) {
                        playAdjacentEpisode(true, true);
                    } else {
                        closePlayer(true);
                    }
                }
                break;
            case Player.STATE_IDLE:
                // Idle hides the controls for non-channel content only.
                if(!isChannel) {
                    hideControls();
                }
                break;
            case Player.STATE_READY:
                setLoadingVisible(false);
                onPlayerReady();
                // Reaching READY ends a retry sequence, so the next failure counts from zero
                // again.
                retryCount = 0;
                break;
        }

        updateTrackButtons();
    }

    public final void savePlaybackPosition() {
        // Saves the current position for the current item even when NEED_CONTROL_POSITION is off,
        // but not at position 0 or without a player.
        if(player == null) {
            return;
        }
        if(player.getCurrentPosition() <= 0) {
            return;
        }
        try {
            WatchHistory.savePosition(host.getViewContext(), currentItem, (int)player.getCurrentPosition(), inFavorite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
