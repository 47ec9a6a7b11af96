/*
 * Shows a list of GuideTv programmes in a RecyclerView, one text row per entry. onCreateViewHolder
 * inflates each row as a GuideTextHolder, and onBindViewHolder fills it with "start - title" plus
 * a flag that is true while the programme is on air.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.entity.GuideTv;
import com.garrilia.tv.R;

import java.util.List;

public class GuideTvAdapter extends RecyclerView.Adapter<EpisodeViewHolderBase> {
    /**
     * Held by reference, so changes made to the caller's list show up on the next bind. A null
     * list makes getItemCount throw.
     */
    public List<GuideTv> guideTvs;

    public GuideTvAdapter(List<GuideTv> guideTvs) {
        this.guideTvs = guideTvs;
    }

    @Override
    public int getItemCount() {
        return guideTvs.size();
    }

    /**
     * Null entries return before binding, so a recycled row keeps the text it showed before. A
     * programme whose stop time has passed binds an empty row.
     */
    @Override
    public void onBindViewHolder(EpisodeViewHolderBase viewHolder, int index) {
        GuideTv tv = guideTvs.get(index);

        if (tv == null) {
            return;
        }
        // The cast holds only because onCreateViewHolder always returns a GuideTextHolder.
        GuideTextHolder gvh = (GuideTextHolder) viewHolder;
        boolean current = false;
        String time = "";
        // Any failure while parsing dates is printed and the row is still bound with an empty
        // time, for example " - News" with current false.
        try {
            if (DateUtils.isPastDate(tv.getStop())) {
                gvh.bindText("", false);
                return;
            }
            current = DateUtils.isDateInRange(tv.getStart(), tv.getStop());
            time = DateUtils.formatTime(DateUtils.parseDateTime(tv.getStart()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        gvh.bindText(String.format("%s - %s", time, tv.getTitle()), current);
    }

    @Override
    public EpisodeViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed for layout parameters but attachToRoot is false, because
        // RecyclerView attaches the row itself.
        return new GuideTextHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.guidetv_row, viewGroup, false));
    }
}
