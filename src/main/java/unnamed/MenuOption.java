package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A menu card: its id (a ContentType id), a label or a colour, and an icon.
 */
public class MenuOption {
    public final int id;
    /**
     * Each constructor sets only one of label and color; the other stays null or 0.
     */
    public String label;
    public int color;
    public final Drawable icon;

    public MenuOption(int id, String label, Drawable icon) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }

    public MenuOption(int id, int color, Drawable icon) {
        this.id = id;
        this.color = color;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public Drawable getIcon() {
        return icon;
    }
}
