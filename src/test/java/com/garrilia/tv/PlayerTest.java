package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilia.api.service.MovieService;
import com.garrilia.api.service.SerieService;
import com.garrilia.entity.Content;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Episode;
import com.garrilia.entity.Movie;
import com.garrilia.server.BackendServer;
import com.garrilia.tv.player.PlayerActivity;
import com.garrilia.tv.player.PlayerView;
import com.garrilia.entity.User;
import com.garrilia.tv.ui.fragment.Dialog.SubtitleDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LanguageNames;
import unnamed.LoginPresenter;
import unnamed.PlayerLauncher;
import unnamed.PlayerPresenter;
import unnamed.PlayerViewController;
import unnamed.ServiceBuilder;
import unnamed.SettingsManager;
import unnamed.TrackType;
import unnamed.UserListener;
import unnamed.UserPreferences;

/** The player as the details screen starts it (PlayerLauncher's intent), against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Activity details;

    @Before
    public void signIn() {
        TestSupport.startServer();
        BackendServer.reset();
        details = Robolectric.buildActivity(Activity.class).setup().get();
        UserPreferences preferences = new UserPreferences(details);
        preferences.getUser().setName("demo");
        preferences.getUser().setPassword("demo123");
        boolean[] done = new boolean[1];
        new LoginPresenter(details, new UserListener() {
            @Override
            public void onLoginSuccess(User user) {
                done[0] = true;
            }

            @Override
            public void onLoginError(String message) {
                throw new AssertionError(message);
            }
        }).login(preferences.getUser());
        TestSupport.waitFor(() -> done[0]);
    }

    /** The intent PlayerLauncher builds for the title's stream of the given quality index. */
    private Intent launch(DetailCardView title, Object content, int qualityIndex, List<Episode> episodes) {
        PlayerLauncher launcher = new PlayerLauncher(details);
        // Glide 3 (the cover) needs android.support classes this test runtime lacks: no cover here
        title.setCvCovertUrl("");
        launcher.setDetail(title);
        launcher.linkReserved = false;
        launcher.videoDefault = "";
        launcher.setStartPosition(0L);
        launcher.setQualityIndex(qualityIndex);
        launcher.setAudioSelect(LanguageNames.getDisplayName(details, "es"));
        launcher.setSubtitleTrack(details.getString(R.string.off));
        launcher.setEpisodes(episodes);
        Intent[] out = new Intent[1];
        launcher.open(content, false, new PlayerLauncher.PlaybackCallback() {
            @Override
            public void onPlayerIntent(Intent playerIntent) {
                out[0] = playerIntent;
            }

            @Override
            public void onPlayerError(String message) {
                throw new AssertionError(message);
            }
        });
        assertNotNull(out[0]);
        return out[0];
    }

    private Movie movie(String id) throws Exception {
        Movie movie = new ServiceBuilder(details).create(MovieService.class).getById(id).execute().body();
        movie.setDetailCardView();
        return movie;
    }

    private PlayerActivity play(Intent intent) {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> player.presenter.player != null
                && player.presenter.player.getPlaybackState() == Player.STATE_READY);
        return player;
    }

    private static void key(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String language(PlayerPresenter presenter, TrackType type) {
        TrackSelection selection = presenter.player.getCurrentTrackSelections().get(type.ordinal());
        return selection == null ? null : selection.getFormat(0).language;
    }

    @Test
    public void moviePlaysSeeksChangesVolumeAndBackReturnsPosition() throws Exception {
        PlayerActivity activity = play(launch(movie("m1"), movie("m1"), 1, null));
        PlayerPresenter presenter = activity.presenter;
        assertEquals(24000, presenter.player.getDuration());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        long position = presenter.player.getCurrentPosition();
        assertTrue("position moves: " + position, position >= 3000);

        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(presenter.player.getCurrentPosition() >= position + 15000 - 100);

        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(55, presenter.getVolume());
        assertEquals(View.VISIBLE, presenter.volumeSlider.getVisibility());
        assertEquals(55, presenter.volumeSlider.getProgress());
        assertEquals(55, new SettingsManager(activity).getSettings().getVolume());

        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(presenter.isControllerShowing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(!presenter.isControllerShowing());

        key(activity, KeyEvent.KEYCODE_BACK);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_confirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("m1", shadowOf(activity).getResultIntent().getStringExtra(PlayerPresenter.ENTIDAD));

        TestSupport.waitFor(() -> {
            for (Map<String, Object> h : BackendServer.history("demo")) {
                if ("m1".equals(h.get("_id")) && ((Number) h.get("position")).longValue() >= 15000) return true;
            }
            return false;
        });
    }

    @Test
    public void audioAndSubtitlePickersChangeTheSelection() throws Exception {
        PlayerActivity activity = play(launch(movie("m1"), movie("m1"), 1, null));
        PlayerPresenter presenter = activity.presenter;
        assertEquals("es", language(presenter, TrackType.AUDIO));
        assertEquals(null, language(presenter, TrackType.TEXT));

        presenter.playerView.getController().audioTrackButton.performClick();
        Dialog audio = ShadowAlertDialog.getLatestDialog();
        String english = LanguageNames.getDisplayName(activity, "en");
        find(audio.getWindow().getDecorView(), english).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("en", language(presenter, TrackType.AUDIO));
        assertEquals(english, presenter.audioOption);

        presenter.playerView.getController().closedCaptionButton.performClick();
        ShadowLooper.idleMainLooper();
        SubtitleDialog subtitles = (SubtitleDialog) activity.getFragmentManager().findFragmentByTag("PlayerPresenter");
        assertEquals(activity.getString(R.string.off), subtitles.options.get(0));
        assertEquals(LanguageNames.getDisplayName(activity, "es"), subtitles.options.get(1));
        subtitles.listView.setItemChecked(1, true);
        subtitles.rbGreen.setChecked(true);
        ((AlertDialog) subtitles.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("es", language(presenter, TrackType.TEXT));
        assertEquals(Color.GREEN, presenter.playerView.getSubtitleView().style.foregroundColor);
    }

    @Test
    public void episodeEndsWithCountdownAndTheNextOneStarts() throws Exception {
        List<Episode> episodes = new ServiceBuilder(details).create(SerieService.class).getEpisodes("s1").execute()
                .body().getEpisodes();
        Episode first = episodes.get(0);
        first.setDetailCardView(false);
        PlayerActivity activity = play(launch(first, first, 0, episodes));
        PlayerPresenter presenter = activity.presenter;
        assertEquals(first.getId(), presenter.contentId);

        ShadowLooper.idleMainLooper(presenter.player.getDuration() - 10000, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(() -> activity.nextView.getVisibility() == View.VISIBLE);
        assertTrue(activity.nextChapterText.getText().toString().matches(".*\\d+.*"));

        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> episodes.get(1).getId().equals(presenter.contentId) && presenter.player != null
                && presenter.player.getPlaybackState() == Player.STATE_READY);
        TestSupport.waitFor(() -> {
            for (Map<String, Object> h : BackendServer.history("demo")) {
                if (first.getId().equals(h.get("_id")) && Boolean.TRUE.equals(h.get("view"))) return true;
            }
            return false;
        });
    }

    @Test
    public void movieLinkThatFailsShowsTheErrorAndCloses() throws Exception {
        Movie movie = movie("m1");
        Content broken = movie.getCvContents(false).get(1);
        broken.setLink(broken.getLink().replace("m1-4k", "missing"));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, launch(movie, movie, 1, null))
                .setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.player_custom_error), shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageLinkPlaysWithItsSignatureAndAChangedOneGets403() throws Exception {
        Intent intent = launch(movie("m1"), movie("m1"), 0, null);
        play(intent);
        URL changed = new URL(intent.getDataString().replace("&Signature=", "&Signature=x"));
        assertEquals(403, ((HttpURLConnection) changed.openConnection()).getResponseCode());
    }

    @Test
    public void channelThatKeepsFailingReportsAnIssue() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerView view = new PlayerView(host);
        host.setContentView(view);
        PlayerPresenter presenter = view.getPresenter();
        presenter.setController(new PlayerViewController() {
            @Override public void onPlayNext() {
            }

            @Override public void onPlayPrevious() {
            }

            @Override public void onPlayerReady() {
            }

            @Override public void onPlayerError(String error) {
            }

            @Override public void onControllerShown() {
            }

            @Override public void reconnect() {
            }

            @Override public void setReconnecting(boolean reconnecting) {
            }
        });
        presenter.playWithDetails("Canal 7", "http://127.0.0.1:8089/media/live/gone/master.m3u8", "", "ch-gone");
        Map<String, Object>[] reported = new Map[1];
        TestSupport.waitFor(() -> {
            for (Map<String, Object> issue : BackendServer.issues()) {
                if ("ch-gone".equals(issue.get("mediaId"))) reported[0] = issue;
            }
            return reported[0] != null;
        });
        assertEquals("Tv", reported[0].get("mediaType"));
        assertEquals("Canal 7", reported[0].get("title"));
        assertEquals("Video", reported[0].get("issueType"));
        assertEquals(host.getString(R.string.chanel_out_service), presenter.messageView.getText().toString());
    }
}
