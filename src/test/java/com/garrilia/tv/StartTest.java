/*
 * A Robolectric test resolves the leanback launcher Intent for this package through the package
 * manager and expects the splash activity as the first match. It then builds that activity with
 * the backend replacement started and checks its Application class and the splash text.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.garrilia.tv.ui.activity.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher screen of the manifest opens with the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheSplashScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(StartFlow.context().getPackageName());
        List<ResolveInfo> found = StartFlow.context().getPackageManager().queryIntentActivities(launcher, 0);
        // Only the first match is checked.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(splash.getApplication() instanceof MainApplication);
        // The view with id splash_fragment is a TextView that must hold the app name.
        TextView splashView = splash.findViewById(R.id.splash_fragment);
        assertEquals(splash.getString(R.string.app_name), splashView.getText().toString());
    }
}
