/*
 * Presenter for a Leanback detail screen that loads a media item from the launching intent and
 * drives favorites, track choice, trailers and playback for it. attachHost must run first: it sets
 * host, reads optionType, playbackState, entity and detailCard from the intent, builds mediaDetail
 * and creates playerLauncher. Menu options and episode-dialog callbacks lead to choice dialogs
 * whose picks are stored in playbackState by applyChoice, and picking a quality opens the player
 * through showOptionsDialog. Favorite changes go to FavoriteFetcher with this presenter as the
 * callback, and onFavoriteChanged then posts refreshData and recordPlayback to the handler.
 * trailerPending blocks a second trailer or play request while one is in progress.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.leanback.app.ErrorFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;

import com.garrilia.entity.Content;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Episode;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Serie;
import com.garrilia.entity.Sport;
import com.garrilia.entity.User;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;
import com.garrilia.tv.player.PlayerActivity;
import com.garrilia.tv.ui.activity.SearchTextActivity;
import com.garrilia.tv.ui.fragment.Dialog.EpisodeOptionDialog;

import java.util.ArrayList;
import java.util.List;

public class DetailPresenter implements DetailContract,
        FavoriteFetcher.Callback,
        EpisodeOptionDialog.OptionListener {
    /**
     * The item passed in the "entidad" extra; methods branch on its runtime type (Movie, Serie,
     * Episode, Documentary, Sport, Music).
     */
    public Object entity;
    public Context context;
    /**
     * Per-item state read from the intent: position, quality and its index, audio, subtitle,
     * favorite, viewed, category and continue-watching.
     */
    public MediaItem playbackState;
    public MediaDetail mediaDetail;
    public DetailFragment host;
    public PlayerLauncher playerLauncher;
    public DetailViewAdapter detailView;
    public EpisodeListAdapter episodeController;
    public List<Episode> episodes;
    public ContentType optionType;
    public DetailCardView detailCard;
    /**
     * Read from the application setting in the constructor and passed to every getCvContents call;
     * stays null if that read fails.
     */
    public Boolean linkReserved;
    public MainApplication application;
    /**
     * Created with no Looper argument, so it posts to the thread that constructed the presenter.
     */
    public Handler handler = new Handler();
    /**
     * characterAdded and hasExtraContent together decide in updateDetailView whether the down
     * arrow shows.
     */
    public boolean characterAdded = false;
    public boolean hasExtraContent = false;
    public HistoryStore cardRepository;
    /**
     * Set once a trailer resolve has started; cleared on resolve error, when the trailer player
     * starts, and when a player intent comes back. checkUserAndPlay ignores requests while it is
     * set.
     */
    public boolean trailerPending;

    public DetailPresenter(Context context) {
        this.context = context;
        cardRepository = new HistoryStore(context);

        // The context must be an Activity; otherwise the cast fails, the error is printed, and
        // application and linkReserved stay null.
        try {
            application = (MainApplication) ((Activity) context).getApplication();
            linkReserved = application.getSetting().getLinkReserved();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDetailView(DetailViewAdapter mDetailView) {
        this.detailView = mDetailView;
    }

    public DetailCardView getCurrentCard() {
        return detailCard;
    }

    public MediaItem getPlaybackState() {
        return playbackState;
    }

    public MediaDetail getMediaDetail() {
        return mediaDetail;
    }

    public boolean isTrailerOnly() {
        return detailCard != null && detailCard.isCvYoutube();
    }

    /**
     * optionType is only set by loadFromIntent, so this needs attachHost to have run first.
     */
    public boolean isSeries() {
        return optionType.getValue() == ContentType.SHOW.getValue();
    }

    /**
     * A null list is ignored; each id has its stored position restored in turn.
     */
    public void restorePositions(ArrayList<String> ids) {
        if (ids == null)
            return;

        for (String id : ids) {
            restorePosition(id);
        }
    }

    /**
     * Adds a related-items row below the details row for the current type; series get no row here.
     */
    public void showRelatedContent() {
        if (detailCard == null)
            return;

        if (optionType.getValue() == ContentType.SHOW.getValue())
            return;

        switch (optionType) {

            case MOVIE:
                RelatedMoviesLoader.load(context, context.getString(R.string.related_movies),
                        detailCard, host.getRowsAdapter());
                break;

            case SHOW:
                new EpisodeCache(context)
                        .load(detailCard.getCvPreference(), host.getRowsAdapter());
                break;

            case DOCUMENT:
                try {
                    CardViewUpdater.updateCards(context, context.getString(R.string.related_documenteries),
                            detailCard, host.getRowsAdapter());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case MUSIC:
                RelatedMusicLoader.load(context, context.getString(R.string.related_music),
                        detailCard, host.getRowsAdapter());
                break;

        }

        // The details row is the first row, so more than one row means something was added below
        // it; measured right after the loaders are called.
        hasExtraContent = host.getRowsAdapter().size() > 1;
    }

    /**
     * Builds one card per character name and adds the row only when at least one exists, which
     * also flags the down arrow.
     */
    public void addCharacterRow() {
        ArrayObjectAdapter characters = new ArrayObjectAdapter(new CharacterPresenter(context));

        for (String character :
                mediaDetail.getCharacters()) {
            characters.add(new DetailCardView(character));
        }

        if (characters.size() > 0) {
            host.getRowsAdapter().add(new ListRow(
                    new HeaderItem(0L, context.getString(R.string.character_header)), characters));
            characterAdded = true;
        }
    }

    public void showPlayerMenu(Presenter.ViewHolder viewHolder,
                               Object source,
                               int dialogType) {
        // The dialog reports the chosen option back through onOptionSelected on this presenter.
        ItemOptionsDialog playerDialog = new ItemOptionsDialog(host.getActivity(), optionType, this);
        playerDialog.setDetailMode(true);

        try {
            if (optionType.getValue() == ContentType.SHOW.ordinal())
                playerDialog.setDialogType(dialogType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The category from playbackState is handed to the dialog along with the item it acts on.
        playerDialog.show(viewHolder, source, playbackState.getCategory());
    }

    @Override
    public void onFavoriteChanged(String cardId,
                              Object source,
                              boolean isFavorite) {
        // The local flag is updated before the posted work, so refreshData and recordPlayback both
        // read the new value.
        playbackState.setFavorite(isFavorite);

        try {
            MainApplication.setConnected(true);

            // Label, toast and record updates run on the handler's thread rather than inside the
            // fetcher callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                    recordPlayback(cardId, source, isFavorite);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorMessage(String message) {
        showError(message);
    }

    @Override
    public void onLoadFailure(Throwable error) {
        showError(error.getMessage());
    }

    @Override
    public void onDetailsClosed() {
    }

    /**
     * Resolves the card's trailer link and plays it in PlayerActivity. Failures reading the card
     * (null card, trailer URL or provider) reach the outer catch, which also files a "Trailer"
     * issue report; failures inside the resolver only show an alert.
     */
    @SuppressLint("StaticFieldLeak")
    public final void playTrailer() {
        if (trailerPending)
            return;

        try {
            final String trailerUrl = detailCard.getCvTrailerUrl();
            // Provider code "Y" selects YOUTUBE, "G" selects GOOGLE, and anything else OTHER.
            LinkType linkType = detailCard.getCvTrailerProvider()
                    .equals("Y") ? LinkType.YOUTUBE :
                    detailCard.getCvTrailerProvider().equals("G") ? LinkType.GOOGLE
                            : LinkType.OTHER;

            try {
                new LinkResolver((Activity) context,
                        trailerUrl,
                        linkType,
                        LinkResolver.DEFAULT_MODE,
                        true)
                        .resolve(new LinkResolver.ResolveCallback() {
                            @Override
                            public void onError(String msg) {
                                showAlert(context.getString(R.string.player_custom_error));
                                trailerPending = false;
                            }

                            @Override
                            public void onResolved(String resolvedUrl) {
                                // launchPlayer clears trailerPending once the player activity
                                // starts.
                                launchPlayer(resolvedUrl, detailCard.getCvTitle(), detailCard.getCvCovertUrl());
                            }
                        });

                trailerPending = true;
            } catch (Exception e) {
                showAlert(context.getString(R.string.player_custom_error));
                trailerPending = false;
            }
        } catch (Exception e) {
            showTrailerFallback();
            showAlert(context.getString(R.string.player_custom_error));
            trailerPending = false;
        }
    }

    /**
     * Maps a numeric option from the item dialog to its action. The FAVORITE case toggles the
     * favorite through toggleFavorite.
     */
    public void onOptionSelected(int optionValue) {
        switch (DetailAction.GetValue(optionValue)) {
            case FAVORITE:
                // Toggles using the detail's id; toggleFavorite decides add or remove from
                // playbackState.
                toggleFavorite(entity, mediaDetail.getId());
                break;

            case QUALITY:
                // false means the quality labels carry no audio names.
                showQualityOptions(false, entity);
                break;

            case SUBTILE:
                playSelected(TrackType.TEXT);
                break;

            case AUDIO:
                playSelected(TrackType.AUDIO);
                break;

            case TRAILER:
                playTrailer();
                break;

            case PLAY:
                checkUserAndPlay(detailCard, entity);
                break;
        }
    }

    /**
     * Each episode callback first swaps detailCard to the episode's card, so the following dialog
     * lists that episode's streams and tracks.
     */
    @Override
    public void onSubtitleSelected(Episode episodeItem) {
        updateFromEpisode(episodeItem);
        playSelected(TrackType.TEXT);
    }

    @Override
    public void onAudioSelected(Episode episodeItem) {
        updateFromEpisode(episodeItem);
        playSelected(TrackType.AUDIO);
    }

    @Override
    public void onWatchSelected(Episode episodeItem) {
        updateFromEpisode(episodeItem);
        // The stored position is loaded before playback so the player can start where the episode
        // was left.
        restorePosition(episodeItem.getId());
        checkUserAndPlay(detailCard, episodeItem);
    }

    public void attachDetailView(final DetailViewAdapter detailViewInterface) {

        // A null view is ignored; the episode list is shown only for series.
        if (detailViewInterface == null)
            return;

        detailViewInterface.setEpisodeListVisible(isSeries());

        if (isSeries()) {
            // Series hide the show-level favorite button; episodes toggle favorites through
            // onFavoriteClicked instead.
            detailViewInterface.setFavoriteVisible(false);
            if (entity instanceof Serie) {
                final SeasonLoader
                        seasonLoader = new SeasonLoader(context, (Serie) entity);
                seasonLoader.setListener(new SeasonLoader.Listener() {
                    @Override
                    public void onSeasonsLoaded() {
                        detailViewInterface.requestSeasonFocus();
                    }

                    @Override
                    public void onSeasonSelected(int number) {
                        // The view's selection and the loaded season are changed together so they
                        // stay in step.
                        detailViewInterface.selectSeason(number);
                        seasonLoader.loadSeason(number);
                    }

                    @Override
                    public void onEpisodeClicked(Episode episode) {
                        EpisodeOptionDialog.newInstance(DetailPresenter.this, episode)
                                .show(host.getActivity().getFragmentManager(), "Detail");
                    }

                    @Override
                    public void onError(String message) {
                        detailViewInterface.setEpisodeListVisible(false);
                        showError(message);
                    }

                    @Override
                    public void onEpisodesLoaded(EpisodeListAdapter controller, List<Episode> episodeList) {
                        detailViewInterface.showEpisodes(controller);
                        // Kept so onResetClicked and notifyEpisodeReady can update viewed marks
                        // later; it stays null until the first season finishes loading.
                        episodeController = controller;
                        episodes = episodeList;
                    }

                    @Override
                    public void onFavoriteClicked(Episode episode) {
                        // toggleFavorite branches on playbackState.isFavorite(), so copying the
                        // episode's flag first makes a favorite episode get removed and any other
                        // get added.
                        playbackState.setFavorite(episode.isFavorite());
                        toggleFavorite(episode, episode.getId());
                    }

                    @Override
                    public void onResetClicked(String episodeId) {
                        // Clears continue-watching, unmarks the episode in the list, and rewrites
                        // its stored record as not viewed via reloadEpisode.
                        playbackState.setContinueWatching(false);
                        episodeController.updateViewed(episodeId, false);
                        reloadEpisode(episodeId);
                    }
                });

                detailViewInterface.setSeasons(seasonLoader.getSeasons());
                detailViewInterface.setOnSeasonSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View itemView,
                                               int position,
                                               long itemId) {
                        // The spinner position is passed straight to loadSeason as the season
                        // argument.
                        seasonLoader.loadSeason(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
    }

    public void searchByTitle(DetailCardView cardData) {
        try {
            Intent searchIntent = new Intent(context, SearchTextActivity.class);
            // The search screen receives the content type value under "OPTION_ID" and the card
            // title under "searchtext".
            searchIntent.putExtra("OPTION_ID", optionType.getValue());
            searchIntent.putExtra("searchtext", cardData.getCvTitle());
            host.getActivity().startActivity(searchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any dialog or playback call: it reads the intent and creates playerLauncher,
     * which other methods use.
     */
    public void attachHost(DetailFragment detailHost) {
        host = detailHost;
        // loadFromIntent reads host.getActivity(), so host must be assigned before it runs.
        loadFromIntent(detailHost.getLaunchIntent());
        playerLauncher = new PlayerLauncher(host.getActivity());
    }

    public final void showChoiceDialog(final String[] labels,
                                       final int defaultIndex,
                                       final String title,
                                       final TrackType trackType,
                                       final boolean isQualityDialog,
                                       final Object entity) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(host.getActivity());
            builder.setTitle(title);
            // A negative default, as indexOf gives for an unknown name, falls back to the first
            // entry; picking an entry applies it and dismisses.
            builder.setSingleChoiceItems(labels, (defaultIndex < 0 ? 0 : defaultIndex), (di, i) -> {
                applyChoice(labels[i], trackType, isQualityDialog, entity, i);
                di.dismiss();
            });

            // The cancel label sits on the positive button and only closes the dialog.
            builder.setPositiveButton(context.getString(R.string.cancel), (di, i) -> di.dismiss());

            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one label per playable content, optionally prefixed with its audio language names,
     * and preselects the current quality. With audio codes for two languages A and B and quality
     * HD the label reads "A-B - HD".
     */
    public final void showQualityOptions(boolean isWithAudio, Object source) {
        ArrayList<String> qualities = new ArrayList<>();
        int selectedIndex = 0;

        for (Content content : detailCard.getCvContents(linkReserved)) {
            String quality;

            if (isWithAudio) {

                String audiosText = "";
                for (String audioCode : content.getAudio()) {
                    // A "-" separator is added only once the text already holds a name.
                    if (!audiosText.equals("")) {
                        audiosText = String.format("%s-", audiosText);
                    }

                    audiosText = String.format("%s%s", audiosText, LanguageNames.getDisplayName(context, audioCode));
                }

                quality = String.format("%s - %s", audiosText, content.getQuality());

            } else {
                quality = content.getQuality();
            }

            qualities.add(quality);
            if (content.getQuality().equals(playbackState.getQuality())) {
                // Preselects the position of the last content whose quality equals the current
                // one; stays 0 when none matches.
                selectedIndex = detailCard.getCvContents(linkReserved).indexOf(content);
            }
        }

        // VIDEO means picking an entry stores the quality and opens the player at once;
        // isWithAudio is passed through as the quality-dialog flag.
        showChoiceDialog(qualities.toArray(new String[0]),
                selectedIndex,
                context.getString(isWithAudio ? R.string.quality_audio_select : R.string.quality_select),
                TrackType.VIDEO, isWithAudio, source);
    }

    public final void initDetail() {

        // Needs optionType, playbackState and entity, so it runs at the end of the intent reading;
        // favorite and viewed are then copied onto both the detail and the entity.
        mediaDetail = new ItemConverter(optionType).convert(entity);
        mediaDetail.setFavorite(playbackState.isFavorite());
        mediaDetail.setViewed(playbackState.isViewed());
        syncFavoriteAndView();
    }

    public final void showSubtitleSelection(Content content) {

        // A null or empty caption list shows an alert instead of a dialog.
        if (content.getClosedCaption() == null || content.getClosedCaption().size() <= 0) {
            showAlert(context.getString(R.string.subtitle_no_found));
            return;
        }

        ArrayList<String> nameList = new ArrayList<>();
        // The "off" entry takes index 0, shifting every caption down by one: captions for two
        // languages give the list off, first, second, and a stored name equal to the second gives
        // index 2.
        nameList.add(context.getString(R.string.off));

        int selectedIndex = 0;

        for (String subtitleCode : content.getClosedCaption()) {
            String displayName = LanguageNames.getDisplayName(context, subtitleCode);
            nameList.add(displayName);

            if (displayName.equals(playbackState.getSubtitle())) {
                playbackState.setSubtitle(displayName);
            }
        }

        // A null subtitle keeps index 0, an empty one selects off, and an unknown name gives -1,
        // which showChoiceDialog turns into 0.
        if (playbackState.getSubtitle() != null) {
            selectedIndex = playbackState.getSubtitle().equals("") ? 0
                    : nameList.indexOf(playbackState.getSubtitle());
        }

        showChoiceDialog(nameList.toArray(new String[0]),
                selectedIndex,
                context.getString(R.string.subtitle_select),
                TrackType.TEXT, false, entity);
    }

    /**
     * Audio and subtitle lists come from the first content only; VIDEO does nothing, and a null or
     * empty content list ends the call.
     */
    public final void playSelected(TrackType choiceType) {
        if (detailCard.getCvContents(linkReserved) == null)
            return;

        if (detailCard.getCvContents(linkReserved).size() <= 0)
            return;

        switch (choiceType) {

            case AUDIO:
                showAudioSelection(detailCard.getCvContents(linkReserved).get(0));
                break;

            case VIDEO:
                break;

            case TEXT:
                showSubtitleSelection(detailCard.getCvContents(linkReserved).get(0));
                break;
        }

    }

    /**
     * Copies every choice held in playbackState into playerLauncher, which exists only after
     * attachHost, then asks it to build the player intent.
     */
    public final void showOptionsDialog(boolean isWithAudio, Object source, DetailCardView previewCard) {
        playerLauncher.setDetail(previewCard);
        playerLauncher.loadSettings(application);
        playerLauncher.setStartPosition(playbackState.getPosition());
        playerLauncher.setQuality(playbackState.getQuality());
        playerLauncher.setQualityIndex(playbackState.getQualityIndex());
        playerLauncher.setAudioSelect(playbackState.getAudio());
        playerLauncher.setSubtitleTrack(playbackState.getSubtitle());
        playerLauncher.setFavorite(playbackState.isFavorite());

        if (entity instanceof Serie)
            playerLauncher.setEpisodes(episodes);

        playerLauncher.open(source,
                isWithAudio, new PlayerLauncher.PlaybackCallback() {
                    @Override
                    public void onPlayerIntent(Intent intentData) {

                        if (intentData != null)
                            host.launchForResult(intentData, 1);

                        // Cleared even when no intent came back, so later play requests are not
                        // blocked.
                        trailerPending = false;
                    }

                    @Override
                    public void onPlayerError(String errorText) {
                        showAlert(errorText);
                    }
                });
    }

    public final void syncFavoriteAndView() {
        // Only these four types carry the favorite and viewed flags here; Serie and Episode
        // entities are left unchanged.
        if (entity instanceof Movie) {
            ((Movie) entity).setCvFavorite(playbackState.isFavorite());
            ((Movie) entity).setCvView(playbackState.isViewed());
        } else if (entity instanceof Documentary) {
            ((Documentary) entity).setCvFavorite(playbackState.isFavorite());
            ((Documentary) entity).setCvView(playbackState.isViewed());
        } else if (entity instanceof Sport) {
            ((Sport) entity).setCvFavorite(playbackState.isFavorite());
            ((Sport) entity).setCvView(playbackState.isViewed());
        } else if (entity instanceof Music) {
            ((Music) entity).setCvFavorite(playbackState.isFavorite());
            ((Music) entity).setCvView(playbackState.isViewed());
        }
    }

    /**
     * The favorite action is looked up by DetailAction.FAVORITE's id. With one action or none, the
     * label is left alone.
     */
    public final void updateFavoriteLabel() {
        try {
            DetailsOverviewRow panel = host.getDetailsRow();
            if (panel.getActions().size() <= 1)
                return;

            // The action is fetched at the position given by FAVORITE's id, so the actions adapter
            // must be ordered to match.
            Action actionItem = panel
                    .getActions().get(DetailAction.FAVORITE.GetID());

            actionItem.setLabel1(playbackState.isFavorite() ? context
                    .getString(R.string.favorite_remove)
                    : context.getString(R.string.favorite_add));

            // Notifies the whole rows adapter so the changed label is redrawn; any failure is
            // printed and ignored.
            host.getRowsAdapter().notifyArrayItemRangeChanged(0, host.getRowsAdapter()
                    .size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the episode from its stored record, marks it not viewed and writes it back with its
     * favorite flag kept; a missing record throws inside loadEpisode and is only printed.
     */
    public final void reloadEpisode(String episodeId) {
        try {
            Episode episodeItem = loadEpisode(episodeId);
            episodeItem.setViewed(false);
            recordPlayback(episodeId, episodeItem, episodeItem.isFavorite());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateFromEpisode(Episode episodeItem) {
        // The episode card replaces detailCard, so the current trailer URL is carried over onto
        // it.
        String trailerUrl = detailCard.getCvTrailerUrl();
        detailCard = episodeItem.getMediaCardView(linkReserved);
        detailCard.setCvTrailerUrl(trailerUrl);

        playbackState.setPosition(Long.valueOf(episodeItem.getPosition()));
        playbackState.setAudioList(playbackState.getAudioList());
        mediaDetail.setQuality(episodeItem.getQuality());
    }

    /**
     * The choice depends on playbackState rather than on the source: a current favorite is removed
     * by id, otherwise the source object is added; the outcome arrives in onFavoriteChanged.
     */
    public final void toggleFavorite(Object source, String cardId) {
        if (playbackState.isFavorite()) {
            removeFavorite(cardId);
        } else {
            addFavorite(source);
        }
    }

    public final void removeFavorite(String cardId) {
        try {
            new FavoriteFetcher(context).remove(cardId, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts PlayerActivity for a trailer: it closes when playback ends and shows errors in a
     * dialog.
     */
    public final void launchPlayer(String mediaUrl, String mediaTitle, String imageUrl) {
        Intent playerIntent = new Intent(context, PlayerActivity.class);
        playerIntent.setData(Uri.parse(mediaUrl));
        playerIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        playerIntent.putExtra("prefer_extension_decoders", false);
        playerIntent.putExtra("extension_list", (String) null);
        playerIntent.putExtra("title", mediaTitle);
        playerIntent.putExtra("url_image", imageUrl);
        playerIntent.putExtra("closewhenfinish", true);
        playerIntent.putExtra("showErrorByDialog", true);
        playerIntent.putExtra("istrailer", true);
        host.getActivity().startActivity(playerIntent);
        trailerPending = false;
    }

    /**
     * VIDEO stores the quality text and index and opens the player immediately; AUDIO and TEXT
     * only store the choice, which reaches the player on the next showOptionsDialog. The entity
     * parameter is the source passed through the dialog, such as an episode, not necessarily the
     * field.
     */
    public final void applyChoice(String selectedText,
                                  TrackType trackType,
                                  boolean isQualityDialog,
                                  Object entity,
                                  int selectedIndex) {

        switch (trackType) {

            case VIDEO:
                playbackState.setQuality(selectedText);
                playbackState.setQualityIndex(selectedIndex);
                showOptionsDialog(isQualityDialog, entity, detailCard);
                break;

            case AUDIO:
                playbackState.setAudio(selectedText);
                break;

            case TEXT:
                playbackState.setSubtitle(selectedText);
                break;

            default:
                break;
        }
    }

    /**
     * Only series keep per-episode records. The source is used when it is an Episode with an id,
     * otherwise the episode is rebuilt from the store by cardId; without a stored card nothing is
     * written, and the stored position is kept while the favorite flag is replaced.
     */
    public final void recordPlayback(String cardId, Object source, boolean isFavorite) {

        if (!isSeries())
            return;

        Episode episodeItem = null;

        try {

            if ((source instanceof Episode))
                episodeItem = (Episode) source;

            if (episodeItem == null || episodeItem.getId().isEmpty())
                episodeItem = loadEpisode(cardId);

            if (episodeItem == null || episodeItem.getId().isEmpty())
                return;

            DetailCardView stored = cardRepository.getCard(episodeItem.getId());
            if (stored == null)
                return;

            cardRepository.save(episodeItem.getId(),
                    ContentType.getMediaType(optionType), Long.valueOf(stored.getCvPosition()),
                    episodeItem.isCvView(), isFavorite, episodeItem.getSerieId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The favorite label is always refreshed; for series that is all. Other types first write
     * their record, and only a successful write leads to the toast and the favorite-button update.
     */
    public final void refreshData() {
        updateFavoriteLabel();

        if (isSeries())
            return;

        if (!canSaveProgress())
            return;

        showFavoriteToast();

        if (optionType.getValue() == ContentType.SHOW.getValue())
            showRelatedContent();

        // Posted so the view update runs on the handler's thread; visibility follows the favorite
        // flag.
        handler.post(() -> detailView.setFavoriteVisible(playbackState.isFavorite()));
    }

    /**
     * A missing record makes stored null and the first getter throws, which callers catch.
     */
    public final Episode loadEpisode(String episodeId) throws Exception {
        DetailCardView stored = new HistoryStore(context).getCard(episodeId);
        Episode episodeItem = new Episode();
        episodeItem.setId(stored.getCvId());
        episodeItem.setSerieId(stored.getCvPreference());
        episodeItem.setFavorite(stored.isCvFavorite());
        episodeItem.setViewed(stored.isCvView());
        episodeItem.setCvPosition(stored.getCvPosition());
        return episodeItem;
    }

    /**
     * Files a "Trailer" issue for the current card and user; both results are ignored, and a
     * failure to load the user skips the report.
     */
    public final void showTrailerFallback() {
        User currentUser;
        try {
            currentUser = new UserPreferences(context).getUser();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        new IssueReporter(context).reportCardIssue("Trailer", ContentType.getMediaType(optionType),
                currentUser, detailCard, new ApiClient.ResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }

    /**
     * Writes the current detail's record with an empty series id and returns the store's result;
     * any exception, such as a null mediaDetail, gives false.
     */
    public final boolean canSaveProgress() {
        try {
            String cardId = mediaDetail.getId();
            return cardRepository.save(cardId,
                    ContentType.getMediaType(optionType), playbackState.getPosition(),
                    playbackState.isViewed(), playbackState.isFavorite(), "");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the current audio list onto the entity so addFavorite sends it along with the item.
     */
    public final void syncAudioToEntity() {
        if (entity instanceof Movie)
            ((Movie) entity).setCvAudio(playbackState.getAudioList());
        else if (entity instanceof Serie)
            ((Serie) entity).setCvAudio(playbackState.getAudioList());
        else if (entity instanceof Episode)
            ((Episode) entity).setCvAudio(playbackState.getAudioList());
        else if (entity instanceof Documentary)
            ((Documentary) entity).setCvAudio(playbackState.getAudioList());
        else if (entity instanceof Sport)
            ((Sport) entity).setCvAudio(playbackState.getAudioList());
        else if (entity instanceof Music)
            ((Music) entity).setCvAudio(playbackState.getAudioList());
    }

    /**
     * A stored position above zero turns on continue-watching and marks the item as resumable; the
     * position is stored even when it is zero. A missing record throws and leaves playbackState
     * unchanged.
     */
    public void restorePosition(String cardId) {
        try {
            Long position = cardRepository.getCard(cardId).getCvPosition();

            if (position > 0L) {
                playbackState.setContinueWatching(true);
                notifyEpisodeReady(cardId);
            }

            playbackState.setPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateDetailView() {
        detailView.setArrowDownVisible(characterAdded || hasExtraContent);
    }

    /**
     * On the handler's thread, a series with a loaded episode list marks that episode viewed;
     * anything else, including a series whose list has not loaded yet, shows the watch button.
     */
    public final void notifyEpisodeReady(String cardId) {
        handler.post(() -> {
            if (isSeries() && episodeController != null) {
                episodeController.updateViewed(cardId, true);
            } else {
                detailView.setWatchVisible(true);
            }
        });
    }

    public final void addFavorite(Object source) {

        try {
            // The audio list is synced first so the favorite is saved with it.
            syncAudioToEntity();
            new FavoriteFetcher(context).add(source, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message reflects playbackState, which onFavoriteChanged has already updated.
     */
    public final void showFavoriteToast() {
        try {
            MessageDialog favoriteMessage = MessageDialog
                    .make(context);
            favoriteMessage
                    .setColor(R.color.dark_primary);
            favoriteMessage
                    .setMessage(context.getString(playbackState.isFavorite() ?
                            R.string.favorite_was_added : R.string.favorite_was_removed));
            favoriteMessage.show(host.getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * optionType and playbackState must be set before initDetail, which reads both; a missing
     * "optionID" extra gives 0 to FromValue.
     */
    public final void loadFromIntent(Intent opts) {
        optionType = ContentType.FromValue(opts.getIntExtra("optionID", 0));
        playbackState = DetailsIntentParser.parseIntent(host.getActivity(), opts);
        entity = opts.getParcelableExtra("entidad");

        initDetail();

        try {
            // The card gets its streams from the "content" extra and audio from the "audio" extra;
            // any failure is only printed, so detailCard may stay null or lack contents.
            detailCard = ((DetailCardView) opts.getParcelableExtra("detailCardView"));
            Bundle contentBundle = opts.getExtras();
            List<Content> streams = (List<Content>) contentBundle.getSerializable("content");
            ArrayList<String> audioTracks = contentBundle.getStringArrayList("audio");
            detailCard.setCvContents(streams);
            detailCard.setCvCategory(playbackState.getCategory());
            detailCard.setCvAudio(audioTracks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkUserAndPlay(DetailCardView previewCard, Object source) {
        try {
            // The user is checked first; playback is chosen only inside the success callback.
            new UserValidator((Activity) context, new UserCallback() {
                @Override
                public void onUserLoaded(User currentUser) {
                    if (previewCard.getCvContents(linkReserved) == null)
                        return;

                    if (trailerPending)
                        return;

                    boolean isWithAudio = previewCard.isCvMonoAudio();

                    // When isCvMonoAudio is false and there is at most one content, the player
                    // opens directly; two or more contents, or isCvMonoAudio true, show the
                    // quality picker, with audio names in the labels in the latter case.
                    if (!isWithAudio && previewCard.getCvContents(linkReserved).size() <= 1) {
                        showOptionsDialog(isWithAudio, source, previewCard);
                    } else {
                        showQualityOptions(isWithAudio, source);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    showError(errorMessage);
                }
            }).validate(new UserPreferences(context).getUser());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showAlert(String alertText) {
        // Run on the UI thread, so resolver and player callbacks can call it from any thread.
        host.getActivity().runOnUiThread(() -> {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage(alertText)
                    .setTitle(R.string.alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
            dialogBuilder.create().show();
        });
    }

    public final void showError(String errorMsg) {
        try {
            final ErrorFragment errorDialog = new ErrorFragment();

            ((Activity) context).getFragmentManager()
                    .beginTransaction()
                    .add(R.id.details_fragment, errorDialog)
                    .commit();

            // commit() is asynchronous, so the message is set after the delay from
            // R.integer.time_delay; a failure then is only printed.
            handler.postDelayed(() -> {
                try {
                    errorDialog.setMessage(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, context.getResources().getInteger(R.integer.time_delay));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like subtitle selection but with no "off" entry, so list positions match the content's audio
     * order; an empty or null list shows an alert.
     */
    public final void showAudioSelection(Content content) {

        if (content.getAudio() == null || content.getAudio().size() <= 0) {
            showAlert(context.getString(R.string.audio_no_found));
            return;
        }

        ArrayList<String> audioNames = new ArrayList<>();
        int currentIndex = 0;

        for (String language : content.getAudio()) {
            String localizedName = LanguageNames.getDisplayName(context, language);
            audioNames.add(localizedName);

            if (localizedName.equals(playbackState.getAudio())) {
                playbackState.setAudio(localizedName);
            }
        }

        // A null audio keeps index 0, an empty one selects the first entry, and an unknown name
        // gives -1, which showChoiceDialog turns into 0.
        if (playbackState.getAudio() != null) {
            currentIndex = playbackState.getAudio().equals("") ? 0
                    : audioNames.indexOf(playbackState.getAudio());
        }

        showChoiceDialog(audioNames.toArray(new String[0]),
                currentIndex,
                context.getString(R.string.audio_select),
                TrackType.AUDIO, false, entity);
    }

}
