package unnamed;

import android.view.View;
import android.widget.TextView;

import com.garrilia.tv.R;

public class GuideTextHolder extends BaseViewHolder {
    public TextView textView;

    public GuideTextHolder(View itemView) {
        super(itemView);

        this.textView = (TextView)itemView.findViewById(R.id.tv_guidetv_text);
    }

    /**
     * Premium entries are drawn in the accent color, the rest in white.
     */
    public void bindText(String text, boolean premiun){
        this.textView.setText(text);
        this.textView.setTextColor(DrawableUtil.getColor(getContext(), premiun ? R.color.accent : R.color.white));
    }
}
