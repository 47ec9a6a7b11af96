package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrilia.tv.R;

public class DetailsIntentParser {
    public static MediaItem parseIntent(Context context, Intent intent) {
        MediaItem item = new MediaItem();

        // Some extras are read under keys that differ from the fields they set ("genre" sets the
        // category). "showTreiler" defaults to true. Absent extras keep these defaults.
        item.setShowTrailer(intent.getBooleanExtra("showTreiler", true));
        item.setViewed(intent.getBooleanExtra("view", false));
        item.setShowFavoriteButton(intent.getBooleanExtra("showFavoriteButton", false));
        item.setFavorite(intent.getBooleanExtra("favorite", false));

        if(intent.hasExtra("audio")) {
            // Not null here, since hasExtra found the key.
            Bundle extras = intent.getExtras();
            item.setAudioList(extras.getStringArrayList("audio"));
        }

        item.setRatingHint(intent.getIntExtra("presenterPosition", 0));
        item.setPosition(intent.getLongExtra("position", 0L));
        item.setCategory(intent.getStringExtra("genre"));
        item.setActionButtonTitle(intent.getStringExtra("actionButtonTitle"));

        try {
            SettingsManager sm = new SettingsManager(context);
            PlayerSettings ps = sm.getSettings();
            if(ps != null) {

                item.setAudio(ps.getAudio());
                // A null audio makes this throw, and the catch then leaves subtitle and quality
                // unset.
                if(item.getAudio().equals(""))
                    item.setAudio(context.getString(R.string.english));
                item.setSubtitle(ps.getLocalizedName(context));
                item.setQuality(ps.getQuality());

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }
}
