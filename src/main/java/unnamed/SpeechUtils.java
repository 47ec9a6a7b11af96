package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Voice search goes through the system recognizer screen when the app may not record audio.
 */
public class SpeechUtils {
    /**
     * True when RECORD_AUDIO is not granted; the recognizer's own screen then has to capture the
     * speech. Activity.checkSelfPermission needs API 23.
     */
    public static boolean useExternalRecognizer(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
    }
}
