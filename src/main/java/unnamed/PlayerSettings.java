/*
 * Holds one set of player choices (quality and audio strings, plus int color, size, subtitle index
 * and volume) as public fields that callers may read and write directly or through the accessors.
 * getLocalizedName turns the subtitle index into a display string through a Context, and the two
 * index getters read color and size.
 */
package unnamed;

import android.content.Context;

import com.garrilia.tv.R;

public class PlayerSettings {

    /**
     * Quality and audio start as empty strings, so their getters return non-null until a caller
     * stores null.
     */
    public String quality = "";
    public int color;
    public String audio = "";
    public int subtitleIndex = 0;
    public int volume = 0;
    public int size;

    /**
     * A new instance has color -1, size 0, subtitle index 0, and an empty quality and audio.
     */
    public PlayerSettings(){
        this.setColor(-1);
        this.size = 0;
    }

    public String getAudio() {
        return audio;
    }

    /**
     * The subtitle index is mapped through LanguageSetting. Any value other than SPANISH or ENGLISH,
     * including DISABLE, shows the "off" string.
     */
    public String getLocalizedName(Context ctx) {
        // The lookup result goes straight into a switch, so a null return would throw
        // NullPointerException.
        LanguageSetting lang = LanguageSetting.GetValue(this.getSubtitleIndex());
        switch (lang) {
            case SPANISH:
                return ctx.getString(R.string.spanish);
            case ENGLISH:
                return ctx.getString(R.string.english);
            case DISABLE:
                return ctx.getString(R.string.off);
            default:
                return ctx.getString(R.string.off);
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getQuality() {
        return quality;
    }

    public void setSubtitleIndex(int subtitleIndex) {
        this.subtitleIndex = subtitleIndex;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getColor() {
        return color;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSubtitleIndex() {
        return subtitleIndex;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSize() {
        return size;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Reads color through getColor, so it follows setColor; getQualityIndex likewise reads size.
     */
    public int getAudioIndex() {
        return getColor();
    }

    public int getQualityIndex() {
        return getSize();
    }
}
