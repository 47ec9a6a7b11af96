/*
 * Shows a coloured toast: make creates the object, setColor and setMessage fill it, and show
 * builds a padded white-text TextView and displays it as a long custom toast near the bottom of
 * the screen. show reads the fields at call time, so it can be called again after they change.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * A short message on a coloured band, shown for a moment over the current screen.
 */
public class MessageDialog {
    public final Context context;
    public int color;
    public String message;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public static MessageDialog make(Context context) {
        return new MessageDialog(context);
    }

    /**
     * Takes a colour resource id, which show resolves through ContextCompat.getColor. 0 means no
     * background.
     */
    public void setColor(int colorId) {
        this.color = colorId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(Activity activity) {
        TextView view = new TextView(activity);
        view.setText(message);
        view.setPadding(32, 16, 32, 16);
        view.setTextColor(Color.WHITE);
        // With the default 0, the view gets no background at all.
        if (color != 0) {
            view.setBackgroundColor(ContextCompat.getColor(context, color));
        }
        Toast toast = new Toast(activity);
        toast.setView(view);
        // Centred horizontally, 48 pixels up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 48);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
