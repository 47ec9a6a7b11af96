/*
 * Robolectric tests that run the app's networking classes against the backend started by
 * TestSupport, which is reset before each test. Asynchronous calls report into the shared results
 * list, and TestSupport.waitFor polls until something arrives. Each helper clears the list first,
 * so results.get(0) is the answer to the latest call.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrilia.api.model.ChannelListResponse;
import com.garrilia.entity.Guide;
import com.garrilia.entity.Music;
import com.garrilia.entity.User;
import com.garrilia.server.BackendServer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ErrorParser;
import unnamed.GuideServiceFactory;
import unnamed.LoginPresenter;
import unnamed.MusicRepository;
import unnamed.RemoteChannelLoader;
import unnamed.SessionManager;
import unnamed.UserListener;
import unnamed.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private Context context;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.startServer();
        BackendServer.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Stores a name and password through SessionManager and commits them, so the next call's
     * sign-in uses them.
     */
    private void credentials(String name, String password) {
        SessionManager session = new SessionManager(context);
        session.setUsername(name);
        session.setPassword(password);
        session.commit();
    }

    /** Loads the music catalogue through the app's repository; adds the musics or the error text to results. */
    private Object loadMusic() {
        results.clear();
        new MusicRepository(context).loadMusic(false, new MusicRepository.MusicCallback() {
            @Override
            public void onMusicLoaded(List<Music> musics, User user) {
                results.add(musics);
            }

            @Override
            public void onException(Throwable ex) {
                results.add(ex.getMessage());
            }

            @Override
            public void onErrorMessage(String msg) {
                results.add(msg);
            }
        });
        // Blocks until one of the three callbacks has added an entry, then returns that first
        // entry whatever its type.
        TestSupport.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void tokenFromAuthLocalIsSentAsBearer() {
        credentials("demo", "demo123");
        Object loaded = loadMusic();
        // The message argument prints what arrived, so a failed load shows the error text rather
        // than a bare false.
        assertTrue(String.valueOf(loaded), loaded instanceof List && !((List<?>) loaded).isEmpty());
        assertTrue(new SessionManager(context).getAccessToken().startsWith("Bearer "));
    }

    @Test
    public void a401RenewsTheTokenOnceAndRetries() {
        credentials("demo", "demo123");
        loadMusic();
        String first = new SessionManager(context).getAccessToken();
        // Revoking the server's tokens makes the next request fail with 401. The load must still
        // succeed, and the stored token must differ, which shows a renewal took place.
        BackendServer.revokeTokens();
        Object renewed = loadMusic();
        assertTrue(String.valueOf(renewed), renewed instanceof List);
        assertNotEquals(first, new SessionManager(context).getAccessToken());

        // the renewal itself refused: the server's message reaches the caller
        credentials("demo", "wrong");
        // With a wrong password stored, the renewal is refused and loadMusic returns the server's
        // message string instead of a list.
        BackendServer.revokeTokens();
        assertEquals("Usuario o contraseña incorrectos", loadMusic());
    }

    @Test
    public void errorBodiesGiveReadableMessages() {
        // A 502 with an HTML body carries no structured error, and the parsed message must still
        // mention the status code.
        Response<Object> html = Response.error(502, ResponseBody.create(MediaType.parse("text/html"), "<html>"));
        assertTrue(new ErrorParser(context).parse(html).contains("502"));
    }

    @Test
    public void blockedOrExpiredUsersGetNoContentAndGoBackToSignIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setName("bloqueado");
        user.setPassword("bloqueado123");
        // Signing in as the blocked account must report the blocked message through onLoginError
        // and leave the stored user's name empty.
        new LoginPresenter(activity, listener()).login(user);
        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals("error:" + context.getString(R.string.user_blocked), results.get(0));
        assertEquals("", new UserPreferences(context).getUser().getName());

        results.clear();
        // The expired account's credentials are stored directly, so loading channels meets that
        // user in a server answer.
        credentials("vencido", "vencido123");
        new RemoteChannelLoader(activity).load(false, false, new RemoteChannelLoader.Listener() {
            @Override
            public void onChannelListResponse(ChannelListResponse response) {
                results.add(response);
            }

            @Override
            public void onChannelListFailure(Throwable t) {
                results.add(t);
            }
        });
        // The test waits for an activity start rather than a listener call. The denial must open
        // LoginActivity without either listener method running, so the channels are withheld.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.garrilia.tv.ui.activity.LoginActivity", next.getComponent().getClassName());
        assertTrue(results.isEmpty());
        // An empty access token shows that sign-out cleared the session.
        assertEquals("", new SessionManager(context).getAccessToken());
    }

    @Test
    public void xmltvGuidesAreReadPlainAndGzipped() throws Exception {
        String base = context.getString(R.string.api_base_url);
        // The false and true flags pick the plain and the gzip-reading service. Both must parse
        // XMLTV into entries, and the start must be 14 digits followed by a space and the rest.
        Guide plain = new GuideServiceFactory(context).createService(false).get(base + "guide/guide.xml").execute().body();
        Guide zipped = new GuideServiceFactory(context).createService(true).get(base + "guide/guide2.xml.gz").execute().body();
        assertEquals("noticias24", plain.getGuideTvs().get(0).getChannel());
        assertFalse(plain.getGuideTvs().get(0).getTitle().isEmpty());
        assertTrue(zipped.getGuideTvs().get(0).getStart().matches("\\d{14} .*"));
    }

    private UserListener listener() {
        // Clears results when the listener is made. Success is recorded as "ok:" plus the name,
        // failure as "error:" plus the message.
        results.clear();
        return new UserListener() {
            @Override
            public void onLoginSuccess(User user) {
                results.add("ok:" + user.getName());
            }

            @Override
            public void onLoginError(String message) {
                results.add("error:" + message);
            }
        };
    }
}
