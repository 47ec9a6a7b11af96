/*
 * Holds the id, title, description and icon of one selectable action and renders it as text for
 * display or debugging. Every constructor funnels into the four-argument one, which assigns each
 * field through its setter, so omitted arguments leave an empty title and a null description and
 * icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class Action {
    public CharSequence title;
    public CharSequence description;
    public Drawable icon;
    /**
     * The -1 default is always overwritten, because every constructor ends in setId.
     */
    public long id = -1;

    public Action(long id){
        this(id, "");
    }

    public Action(long id, CharSequence title){
        this(id, title, null);
    }

    public Action(long id, CharSequence title, CharSequence description){
        this(id, title, description, null);
    }

    public Action(long id, CharSequence title, CharSequence description, Drawable icon) {
        setId(id);
        setTitle(title);
        setDescription(description);
        setIcon(icon);
    }

    public final Drawable getIcon () {
        return this.icon;
    }

    public final void setId (long value) {
        this.id = value;
    }

    public final void setIcon (Drawable value) {
        this.icon = value;
    }

    public final void setTitle (CharSequence value) {
        this.title = value;
    }

    public final long getId () {
        return id;
    }

    public final void setDescription (CharSequence value) {
        this.description = value;
    }

    public final CharSequence getTitle () {
        return title;
    }

    public final CharSequence getDescription () {
        return this.description;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        // Title and description are joined by one space only when both are non-empty, so title
        // "Play" and description "HD" give "Play HD", and an empty title with "HD" gives just
        // "HD".
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }

        if (!TextUtils.isEmpty(description)) {
            if (!TextUtils.isEmpty(title)) {
                builder.append(" ");
            }
            builder.append(description);
        }

        // The icon placeholder text appears only when no title or description was written, so the
        // result is empty only when all three are missing.
        if (icon != null && builder.length() == 0) {
            builder.append("(action icon)");
        }

        return builder.toString();
    }
}
