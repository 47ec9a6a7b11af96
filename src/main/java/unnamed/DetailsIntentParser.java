package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrilia.tv.R;

public class DetailsIntentParser {
    public static MediaItem parseIntent(Context context, Intent intent) {
        MediaItem item = new MediaItem();

        // Extras are read under keys that differ from the fields they set. For example,
        // "showTreiler" sets watched and defaults to true. Absent extras keep these defaults.
        item.setWatched(intent.getBooleanExtra("showTreiler", true));
        item.setViewed(intent.getBooleanExtra("view", false));
        item.setAvailable(intent.getBooleanExtra("showFavoriteButton", false));
        item.setFavorite(intent.getBooleanExtra("favorite", false));

        if(intent.hasExtra("audio")) {
            // Not null here, since hasExtra found the key.
            Bundle extras = intent.getExtras();
            item.setGenres(extras.getStringArrayList("audio"));
        }

        item.setRatingHint(intent.getIntExtra("presenterPosition", 0));
        item.setReleaseTime(intent.getLongExtra("position", 0L));
        item.setTitle(intent.getStringExtra("genre"));
        item.setSummary(intent.getStringExtra("actionButtonTitle"));

        try {
            SettingsManager sm = new SettingsManager(context);
            PlayerSettings ps = sm.getSettings();
            if(ps != null) {

                item.setImageUrl(ps.getAudio());
                // A null name makes this throw, and the catch then leaves description and backdrop
                // unset.
                if(item.getImageUrl().equals(""))
                    item.setImageUrl(context.getString(R.string.english));
                item.setDescription(ps.getLocalizedName(context));
                item.setBackdropUrl(ps.getQuality());

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }
}
