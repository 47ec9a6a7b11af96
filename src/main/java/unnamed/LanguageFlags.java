/*
 * Shows or hides each flag depending on whether any audio code maps to the Spanish or English
 * display name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrilia.tv.R;

import java.util.List;

/**
 * Shows the Spanish and English flags for the audio languages of an item.
 */
public class LanguageFlags {
    public static void bind(Context context, List<String> audio, ImageView spanishFlag, ImageView englishFlag) {
        boolean spanish = false;
        boolean english = false;
        // A null list hides both flags.
        if (audio != null) {
            for (String code : audio) {
                // Codes are compared through their display names, so "es", "spa" or "ES" all count
                // as Spanish, and an unknown code such as "fr" leaves both flags as they are.
                String name = LanguageNames.getDisplayName(context, code);
                spanish |= name.equals(context.getString(R.string.spanish));
                english |= name.equals(context.getString(R.string.english));
            }
        }
        spanishFlag.setVisibility(spanish ? View.VISIBLE : View.GONE);
        englishFlag.setVisibility(english ? View.VISIBLE : View.GONE);
    }
}
