/*
 * Robolectric tests for PlayerActivity and its PlayerPresenter, playing media served by the
 * backend replacement. Most tests get their intent the way a user would: playFromDetails opens the
 * movie's details, presses PLAY, picks a quality and returns the intent that was started. play
 * builds the activity from that intent and waits until the presenter's ExoPlayer reports
 * STATE_READY. Time moves only through ShadowLooper and TestSupport.runTimers, so positions, the
 * volume bar, countdowns and hints are checked after advancing the clock by set amounts. Results
 * are read from presenter fields, dialogs, and the backend's history and issue records.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.garrilia.entity.Content;
import com.garrilia.entity.Movie;
import com.garrilia.server.BackendServer;
import com.garrilia.tv.player.PlayerActivity;
import com.garrilia.tv.player.PlayerView;
import com.garrilia.tv.ui.fragment.DetailsFragmentView;
import com.garrilia.tv.ui.fragment.Dialog.SubtitleDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ContentType;
import unnamed.DetailAction;
import unnamed.LanguageNames;
import unnamed.PlayerPresenter;
import unnamed.PlayerViewController;
import unnamed.SettingsManager;
import unnamed.TrackType;

/** The player as the details screen starts it (its PLAY action's intent), against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void signIn() {
        // This runs before every test, so the details screen opens for a signed-in user.
        DetailsTest.signIn();
    }

    /** The intent the details screen's PLAY action starts for the movie, in the chosen quality. */
    static Intent playFromDetails(Movie movie, String quality) {
        DetailsFragmentView details = DetailsTest.open(ContentType.MOVIE, movie, "Drama");
        DetailsTest.click(details, DetailAction.PLAY);
        DetailsTest.choose(DetailsTest.choiceDialog(), quality);
        return DetailsTest.nextStarted();
    }

    static PlayerActivity play(Intent intent) {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The presenter creates its player after setup, so the null check must come before the
        // state check.
        TestSupport.waitFor(() -> player.presenter.player != null
                && player.presenter.player.getPlaybackState() == Player.STATE_READY);
        return player;
    }

    static void key(Activity activity, int keyCode) {
        // The key goes down and then up, and the looper is idled so that handlers posted by the
        // key run before any assertion.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A depth-first search for the first TextView whose text matches exactly, returning null if
     * there is none. Dialog items are clicked by their visible label.
     */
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
        // The selection array is indexed by the TrackType's ordinal, so this assumes the renderer
        // at that index handles that type. A null selection, as when muted, gives null. Otherwise
        // the result is the first format's language.
        TrackSelection selection = presenter.player.getCurrentTrackSelections().get(type.ordinal());
        return selection == null ? null : selection.getFormat(0).language;
    }

    @Test
    public void movieSeeksAndChangesTheVolume() {
        PlayerActivity activity = play(playFromDetails(DetailsTest.movie("m1"), "4K"));
        PlayerPresenter presenter = activity.presenter;
        // The test media lasts 24000 ms.
        assertEquals(24000, presenter.player.getDuration());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        long position = presenter.player.getCurrentPosition();
        assertTrue("position moves: " + position, position >= 3000);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // DPAD_RIGHT jumps 15 s forward, with 100 ms of slack. For example, from 3000 the position
        // must reach at least 17900.
        assertTrue(presenter.player.getCurrentPosition() >= position + 15000 - 100);

        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        // One DPAD_UP must leave 55 in three places: the presenter, the visible slider and the
        // saved settings.
        assertEquals(55, presenter.getVolume());
        assertEquals(View.VISIBLE, presenter.volumeSlider.getVisibility());
        assertEquals(55, presenter.volumeSlider.getProgress());
        assertEquals(55, new SettingsManager(activity).getSettings().getVolume());
    }

    @Test
    public void backClosesTheControlsThenExitsAndTheWatchPositionIsKept() {
        PlayerActivity activity = play(playFromDetails(DetailsTest.movie("m1"), "4K"));
        PlayerPresenter presenter = activity.presenter;
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The centre key shows the controls, and the first BACK only hides them. The second BACK
        // asks before leaving.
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
        // The finished screen returns RESULT_OK with the content id under the ENTIDAD extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("m1", shadowOf(activity).getResultIntent().getStringExtra(PlayerPresenter.ENTIDAD));

        // The watch position reaches the backend after the screen closes, so the test waits for an
        // m1 record at or past 3000 ms.
        TestSupport.waitFor(() -> {
            for (Map<String, Object> h : BackendServer.history("demo")) {
                if ("m1".equals(h.get("_id")) && ((Number) h.get("position")).longValue() >= 3000) return true;
            }
            return false;
        });
    }

    @Test
    public void audioAndSubtitlePickersChangeTheSelection() throws Exception {
        PlayerActivity activity = play(playFromDetails(DetailsTest.movie("m1"), "4K"));
        PlayerPresenter presenter = activity.presenter;
        // the details screen passes the preferences' defaults: English audio (none chosen), the first subtitles
        assertEquals("en", language(presenter, TrackType.AUDIO));
        assertEquals("es", language(presenter, TrackType.TEXT));

        presenter.playerView.getController().audioTrackButton.performClick();
        Dialog audio = ShadowAlertDialog.getLatestDialog();
        String spanish = LanguageNames.getDisplayName(activity, "es");
        // The item is found by the same display name that LanguageNames gives the dialog.
        find(audio.getWindow().getDecorView(), spanish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("es", language(presenter, TrackType.AUDIO));
        assertEquals(spanish, presenter.audioOption);
        // muted, the reopened picker checks mute and no track
        presenter.playerView.getController().audioTrackButton.performClick();
        // Choosing mute leaves no audio selection, so the language reads as null.
        find(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.mute)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, language(presenter, TrackType.AUDIO));
        presenter.playerView.getController().audioTrackButton.performClick();
        // The reopened picker must reflect mute: the mute box is checked and the first track is
        // not. Spanish is picked again to restore sound.
        assertTrue(presenter.trackDialog.muteView.isChecked());
        assertFalse(presenter.trackDialog.trackViews[0][0].isChecked());
        find(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), spanish).performClick();
        ShadowLooper.idleMainLooper();

        // Choice 0 is Off and entry 1 is Spanish. With Off, no text track is selected.
        assertEquals(LanguageNames.getDisplayName(activity, "es"), subtitles(activity, 0).options.get(1));
        assertEquals(null, language(presenter, TrackType.TEXT));
        // the colour chosen with subtitles off is applied too
        assertEquals(Color.GREEN, presenter.playerView.getSubtitleView().style.foregroundColor);
        // Choice 1 turns Spanish subtitles on, and the green chosen earlier stays.
        subtitles(activity, 1);
        assertEquals("es", language(presenter, TrackType.TEXT));
        assertEquals(Color.GREEN, presenter.playerView.getSubtitleView().style.foregroundColor);
    }

    /** Picks the subtitle choice at the index, in green, in the player's CC dialog. */
    private static SubtitleDialog subtitles(PlayerActivity activity, int choice) {
        activity.presenter.playerView.getController().closedCaptionButton.performClick();
        ShadowLooper.idleMainLooper();
        // The CC dialog is found by its fragment tag. Its first option is always Off.
        SubtitleDialog subtitles = (SubtitleDialog) activity.getFragmentManager().findFragmentByTag("PlayerPresenter");
        assertEquals(activity.getString(R.string.off), subtitles.options.get(0));
        subtitles.listView.setItemChecked(choice, true);
        subtitles.rbGreen.setChecked(true);
        ((AlertDialog) subtitles.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the choice confirmed by the negative button reach the player before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
        return subtitles;
    }

    @Test
    public void episodeEndsWithCountdownAndTheNextOneStarts() throws Exception {
        PlayerActivity activity = play(DetailsTest.watchFirstEpisode());
        PlayerPresenter presenter = activity.presenter;
        assertEquals("s1e1", presenter.contentId);

        // Advancing to 10 s before the end brings up the next-episode view with a number in its
        // text.
        ShadowLooper.idleMainLooper(presenter.player.getDuration() - 10000, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(() -> activity.nextView.getVisibility() == View.VISIBLE);
        assertTrue(activity.nextChapterText.getText().toString().matches(".*\\d+.*"));

        // 11 s later the presenter has moved to s1e2. The backend must then mark s1e1 as viewed.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> "s1e2".equals(presenter.contentId) && presenter.player != null
                && presenter.player.getPlaybackState() == Player.STATE_READY);
        TestSupport.waitFor(() -> {
            for (Map<String, Object> h : BackendServer.history("demo")) {
                if ("s1e1".equals(h.get("_id")) && Boolean.TRUE.equals(h.get("view"))) return true;
            }
            return false;
        });
    }

    @Test
    public void movieLinkThatFailsShowsTheErrorAndCloses() throws Exception {
        Movie movie = DetailsTest.movie("m1");
        // Content 1 is the one whose link contains m1-4k, so breaking it makes the 4K choice below
        // fail.
        Content broken = movie.getCvContents(false).get(1);
        broken.setLink(broken.getLink().replace("m1-4k", "missing"));
        Intent intent = playFromDetails(movie, "4K");
        // The quality dialog is remembered so the wait can tell when a newer dialog, the error,
        // appears.
        Dialog qualityChoice = ShadowAlertDialog.getLatestDialog();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestDialog() != qualityChoice);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.player_custom_error), shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // nothing is reported for a title, and the text claims no report (in any language)
        assertTrue(BackendServer.issues().isEmpty());
        assertFalse(StartFlow.text("es", R.string.player_custom_error).contains("report"));
        assertFalse(StartFlow.text("en", R.string.player_custom_error).contains("report"));
    }

    @Test
    public void storageLinkPlaysWithItsSignatureAndAChangedOneGets403() throws Exception {
        Intent intent = playFromDetails(DetailsTest.movie("m1"), "HD");
        play(intent);
        // The HD link is signed. Altering its Signature value must make the backend answer 403.
        URL changed = new URL(intent.getDataString().replace("&Signature=", "&Signature=x"));
        assertEquals(403, ((HttpURLConnection) changed.openConnection()).getResponseCode());
    }

    @Test
    public void channelThatKeepsFailingReportsAnIssueAndItsHintLasts() {
        // A bare Activity hosts the PlayerView, and the controller's callbacks do nothing, so only
        // the presenter itself reacts to playback.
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
        // a channel that plays, its volume changed and the volume bar gone again
        presenter.playWithDetails("Noticias 24", "http://127.0.0.1:8089/media/live/noticias24/master.m3u8", "", "ch1");
        TestSupport.waitFor(() -> presenter.player != null && presenter.player.getPlaybackState() == Player.STATE_READY);
        // A volume key shows the slider, which hides again after 3 s.
        presenter.dispatchKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        presenter.dispatchKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(View.VISIBLE, presenter.volumeSlider.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, presenter.volumeSlider.getVisibility());

        presenter.playWithDetails("Canal 7", "http://127.0.0.1:8089/media/live/gone/master.m3u8", "", "ch-gone");
        // A lambda cannot assign a local variable, so the matching issue is kept in this one-slot
        // array.
        Map<String, Object>[] reported = new Map[1];
        TestSupport.waitFor(() -> {
            for (Map<String, Object> issue : BackendServer.issues()) {
                if ("ch-gone".equals(issue.get("mediaId"))) reported[0] = issue;
            }
            return reported[0] != null;
        });
        // A failing channel is reported as type Tv with its title and issue type Video, and the
        // out-of-service hint is shown.
        assertEquals("Tv", reported[0].get("mediaType"));
        assertEquals("Canal 7", reported[0].get("title"));
        assertEquals("Video", reported[0].get("issueType"));
        assertEquals(host.getString(R.string.chanel_out_service), presenter.messageView.getText().toString());
        // the hint lasts
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The hint is still visible 10 s later.
        assertEquals(View.VISIBLE, presenter.messageView.getVisibility());
    }

    @Test
    public void movieResumesWhereItStoppedWhenTheScreenComesBack() {
        // The controller is kept so the same activity can be paused, stopped, started and resumed.
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class,
                playFromDetails(DetailsTest.movie("m1"), "4K")).setup();
        PlayerPresenter presenter = screen.get().presenter;
        TestSupport.waitFor(() -> presenter.player != null && presenter.player.getPlaybackState() == Player.STATE_READY);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        screen.pause().stop();
        screen.start().resume();
        TestSupport.waitFor(() -> presenter.player != null && presenter.player.getPlaybackState() == Player.STATE_READY);
        long position = presenter.player.getCurrentPosition();
        // A position of at least 5000 after coming back shows playback resumed rather than
        // starting over.
        assertTrue("position kept: " + position, position >= 5000);
    }

    @Test
    public void movieWithoutACoverStartsWithItsContentAndPosition() {
        Movie movie = DetailsTest.movie("m1");
        // Even with no cover, the intent carries the content id, the Movie itself, a position and
        // NEED_CONTROL_POSITION set to true.
        movie.setCvCovertUrl(null);
        Intent intent = playFromDetails(movie, "4K");
        assertEquals("m1", intent.getStringExtra(PlayerPresenter.CONTENT_ID));
        assertEquals("m1", ((Movie) intent.getParcelableExtra(PlayerPresenter.ENTIDAD)).getId());
        assertTrue(intent.hasExtra("position"));
        assertTrue(intent.getBooleanExtra(PlayerPresenter.NEED_CONTROL_POSITION, false));
    }

    @Test
    public void skippingDuringTheCountdownLeavesOneCountdownForTheNextEpisode() throws Exception {
        PlayerActivity activity = play(DetailsTest.watchFirstEpisode());
        PlayerPresenter presenter = activity.presenter;
        ShadowLooper.idleMainLooper(presenter.player.getDuration() - 10000, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(() -> activity.nextView.getVisibility() == View.VISIBLE);
        // Wall-clock time when the first countdown showed. runTimers with a condition that never
        // holds simply runs 3 s.
        long firstShown = System.currentTimeMillis();
        TestSupport.runTimers(3000, () -> false);

        // Pressing next during the countdown hides it once s1e2 is ready. Seeking forward then
        // brings the new episode's own countdown within 5 s.
        presenter.playerView.getController().nextButton.performClick();
        TestSupport.waitFor(() -> "s1e2".equals(presenter.contentId) && presenter.player != null
                && presenter.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, activity.nextView.getVisibility());
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestSupport.runTimers(5000, () -> activity.nextView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.nextView.getVisibility());
        // past the end of the first countdown the second one still shows
        TestSupport.runTimers(firstShown + 16500 - System.currentTimeMillis(), () -> false);
        assertEquals(View.VISIBLE, activity.nextView.getVisibility());
    }
}
