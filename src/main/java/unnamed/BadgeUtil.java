/*
 * Sets the visibility of two badges from prefixes of the language codes, compared
 * case-insensitively.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows the Spanish and English badges of a card from the title's audio languages.
 */
public class BadgeUtil {
    /**
     * A code starting with "es" or "spa" shows the Spanish badge, and one starting with "en" shows
     * the English badge. For ["ES-mx", null] only Spanish shows, because a null entry counts as no
     * language; a null list hides both badges.
     */
    public static void showBadges(Context context, List<String> audio, ImageView spaBadge, ImageView engBadge) {
        boolean spanish = false, english = false;
        if (audio != null)
            for (String language : audio) {
                String code = language == null ? "" : language.toLowerCase();
                spanish |= code.startsWith("es") || code.startsWith("spa");
                english |= code.startsWith("en");
            }
        spaBadge.setVisibility(spanish ? View.VISIBLE : View.GONE);
        engBadge.setVisibility(english ? View.VISIBLE : View.GONE);
    }
}
