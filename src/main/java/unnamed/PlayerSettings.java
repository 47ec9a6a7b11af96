package unnamed;

import android.content.Context;

import com.garrilia.tv.R;

public class PlayerSettings {

    public String tag = "";
    public int priority;
    public String name = "";
    public int code = 0;
    public int flags = 0;
    public int position;

    /**
     * A new instance has priority -1, position 0, code 0, and an empty tag and name.
     */
    public PlayerSettings(){
        this.setPriority(-1);
        this.position = 0;
    }

    public String getName() {
        return name;
    }

    /**
     * The code is mapped through LanguageSetting. Any value other than SPANISH or ENGLISH,
     * including DISABLE, shows the "off" string.
     */
    public String getLocalizedName(Context ctx) {
        LanguageSetting lang = LanguageSetting.GetValue(this.getCode());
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

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPriority() {
        return priority;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCode() {
        return code;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getPosition() {
        return position;
    }

    public int getFlags() {
        return flags;
    }

    // The stored player settings as the player and the subtitle dialog name them: flags holds the volume,
    // priority the subtitle colour, position the subtitle size and code the chosen subtitle (0 = off).
    public int getVolume() {
        return flags;
    }

    public void setVolume(int volume) {
        this.flags = volume;
    }

    public int getColor() {
        return priority;
    }

    public void setColor(int color) {
        this.priority = color;
    }

    public int getSize() {
        return position;
    }

    public void setSize(int size) {
        this.position = size;
    }

    public int getSubtitleIndex() {
        return code;
    }

    public int getAudioIndex() {
        return getColor();
    }

    public int getQualityIndex() {
        return getSize();
    }
}
