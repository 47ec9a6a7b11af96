package unnamed;

import android.content.Context;

import com.garrilia.tv.R;

/**
 * Shown name of an audio or subtitle language code ("es"/"spa", "en"/"eng"); other codes as they are.
 */
public class LanguageNames {
    public static String getDisplayName(Context context, String code) {
        if (code == null)
            return "";
        // Case and surrounding spaces are ignored for matching, but an unmatched code is returned
        // untrimmed. A null code gives an empty name.
        switch (code.trim().toLowerCase()) {
            case "es":
            case "spa":
                return context.getString(R.string.spanish);
            case "en":
            case "eng":
                return context.getString(R.string.english);
            default:
                return code;
        }
    }
}
