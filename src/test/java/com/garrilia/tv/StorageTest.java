package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.garrilia.api.model.HistoryResponse;
import com.garrilia.entity.DetailCardView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EpgEntry;
import unnamed.GuideRepository;
import unnamed.HistoryStore;
import unnamed.LanguagePrefs;
import unnamed.ParentalSettings;
import unnamed.SessionManager;
import unnamed.UserPreferences;

/** Local storage as the app uses it from its start (MainApplication opens the history database). */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Test
    public void historyIsSavedMarkedAndReset() throws Exception {
        HistoryStore store = new HistoryStore(app);
        store.save("e1", "Serie", 42000L, false, true, "s1");
        store.save("e1", "Serie", 50000L, true, true);
        DetailCardView card = store.getCard("e1");
        assertEquals(50000L, card.getCvPosition());
        assertTrue(card.isCvView() && card.isCvFavorite());
        assertEquals("s1", card.getCvPreference());
        assertEquals("e1", store.findShow("s1").getCvId());

        store.record("ch7", "Tv", 0, false, false);
        assertEquals("", store.getCard("ch7").getCvId());
        store.record("ch7", "Tv", 0, false, true);
        assertEquals(1, store.getCards("Tv").size());

        store.markAllAsViewed(Arrays.asList(new HistoryResponse("m1", "Movie", HistoryStore.now(), 0L, false, false)));
        assertTrue(store.findMovie("m1").isCvView());
        store.resetProgress("m1");
        assertFalse(store.findMovie("m1").isCvView());
        store.init();
        assertEquals("", store.findMovie("m1").getCvId());
        assertEquals("e1", store.getCard("e1").getCvId());
    }

    @Test
    public void languagePreferenceAppliesTheLocale() {
        assertEquals("Sin conexión de red", app.getString(R.string.conect_failure));
        new LanguagePrefs(app).toggleLanguage();
        assertEquals("eng", new LanguagePrefs(app).getLanguage());
        app.updateLocale();
        assertEquals("No network connection", app.getString(R.string.conect_failure));
    }

    @Test
    public void parentalModeIsKeptEncrypted() {
        assertTrue(new ParentalSettings(app).save(true, false, ParentalSettings.ParentalMode.CHILDREN));
        ParentalSettings read = new ParentalSettings(app);
        assertEquals(ParentalSettings.ParentalMode.CHILDREN.ordinal(), read.getModeId());
        assertTrue(read.isEnabled());
        assertNotEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("parentalMode", ""));

        read.save(true, true, ParentalSettings.ParentalMode.ADULT);
        assertFalse(new ParentalSettings(app).isEnabled());
    }

    @Test
    public void signedInUsersHistoryAndFavoritesComeOntoTheDevice() throws Exception {
        TestSupport.startServer();
        SessionManager session = new SessionManager(app);
        session.setUsername("demo");
        session.setPassword("demo123");
        session.commit();
        UserPreferences signedIn = new UserPreferences(app);
        signedIn.getUser().setId("u1");
        signedIn.saveToPreferences();
        final Object[] outcome = {null};
        new HistoryStore(app).fetch("u1", new HistoryStore.Callback() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onError(Throwable error) {
                outcome[0] = error;
            }
        });
        TestSupport.waitFor(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        HistoryStore store = new HistoryStore(app);
        assertTrue(store.getCard("m1").isCvView());
        assertTrue(store.getCard("m2").isCvFavorite());
        assertEquals("s1", store.getCard("s1e1").getCvPreference());
        UserPreferences prefs = new UserPreferences(app);
        assertTrue(prefs.isHistory() && prefs.isFavorite());
    }

    @Test
    public void guideIsStoredAndReadBack() {
        GuideRepository guide = new GuideRepository(app);
        guide.save(Arrays.asList(new EpgEntry(1, "canal1", "Noticias", "20260101120000", "20260101130000")));
        final List<?>[] loaded = new List<?>[1];
        guide.load(entries -> loaded[0] = entries);
        TestSupport.waitFor(() -> loaded[0] != null);
        assertEquals("Noticias", ((EpgEntry) loaded[0].get(0)).getTitle());
    }
}
