package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.Format;

/**
 * Name of a track in the player's pickers: its language for audio and subtitles (as the details screen names them),
 * its height for video, else its label or number.
 */
public class TrackNameFormatter {
    /**
     * Language wins over height, so a video track tagged with a language shows its language. The
     * number is used only when there is no language, no positive height and no label.
     */
    public static String getTrackName(Context context, Format format, int number) {
        if (format.language != null) {
            return LanguageNames.getDisplayName(context, format.language);
        }
        if (format.height > 0) {
            // A height of 1080 gives "1080p".
            return format.height + "p";
        }
        return format.label != null ? format.label : String.valueOf(number);
    }
}
