/*
 * Holds a guide text cell and colours its text with the accent colour when premiun is true, or
 * white otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrilia.tv.R;

public class GuideTextHolder extends EpisodeViewHolderBase {
    public TextView textView;

    public GuideTextHolder(View itemView) {
        super(itemView);

        this.textView = (TextView)itemView.findViewById(R.id.tv_guidetv_text);
    }

    public void bindText(String text, boolean premiun){
        this.textView.setText(text);
        this.textView.setTextColor(ContextCompat.getColor(getContext(), premiun ? R.color.accent : R.color.white));
    }
}
