/*
 * Joins the announcements with a bullet separator, for example [a, b] becomes "a   •   b", and
 * scrolls them as a marquee with no end.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

/**
 * Puts the announcements on one scrolling line.
 */
public class AdsBinder {
    public static void bind(List<String> ads, TextView textView) {
        textView.setText(TextUtils.join("   •   ", ads));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        // The marquee only moves while the view is selected.
        textView.setSelected(true);
    }
}
