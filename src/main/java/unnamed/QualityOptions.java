/*
 * Appends one picker label per Content, in list order, to the caller's list without clearing it.
 * fillOptions uses the quality alone. fillMonoAudioOptions prefixes the content's audio codes,
 * turned into display names and joined by hyphens.
 */
package unnamed;

import android.content.Context;

import com.garrilia.entity.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels of the quality picker: the quality, or "Audio1-Audio2 - quality" for titles with one audio per stream.
 */
public class QualityOptions {
    public static void fillOptions(List<Content> contents, ArrayList<String> options) {
        for (Content content : contents) {
            options.add(content.getQuality());
        }
    }

    public static void fillMonoAudioOptions(Context context, List<Content> contents, ArrayList<String> options) {
        for (Content content : contents) {
            List<String> names = new ArrayList<>();
            for (String code : content.getAudio()) {
                names.add(LanguageNames.getDisplayName(context, code));
            }
            // Names N1 and N2 with quality "HD" give "N1-N2 - HD". An empty audio list gives " -
            // HD".
            options.add(String.format("%s - %s", String.join("-", names), content.getQuality()));
        }
    }
}
