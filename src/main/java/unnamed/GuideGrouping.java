/*
 * Groups TV guide entries into per-channel lists, keeping input order within each list; a null
 * guide or list gives an empty map. groupGuideByChannel delegates to groupTvByChannel, and
 * convertAndGroup first builds GuideTv copies from EpgEntry values.
 */
package unnamed;

import com.garrilia.entity.Guide;
import com.garrilia.entity.GuideTv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuideGrouping {

    public static HashMap<String, List<GuideTv>> groupGuideByChannel(Guide guide) {
        if (guide == null) {
            return new HashMap<>();
        }

        return groupTvByChannel(guide.getGuideTvs());
    }

    public static HashMap<String, List<GuideTv>> convertAndGroup(List<EpgEntry> guides) {
        HashMap<String, List<GuideTv>> result = new HashMap<>();
        if (guides == null) {
            return result;
        }

        for (EpgEntry epg : guides) {
            GuideTv tguide = new GuideTv();
            tguide.setTitle(epg.getTitle());
            tguide.setChannel(epg.getChannel());
            tguide.setStart(epg.getStart());
            tguide.setStop(epg.getStop());

            // Keys use the channel exactly as given, so "News" and "news" stay in separate lists
            // here.
            if (result.containsKey(epg.getChannel())) {
                result.get(epg.getChannel()).add(tguide);
                continue;

            }

            List<GuideTv> tvs = new ArrayList<>();
            tvs.add(tguide);
            result.put(epg.getChannel(), tvs);
        }
        return result;
    }

    public static HashMap<String, List<GuideTv>> groupTvByChannel(List<GuideTv> tvs) {
        HashMap<String, List<GuideTv>> result = new HashMap<>();
        if (tvs == null) {
            return result;
        }

        for (GuideTv tv : tvs) {
            // Lowercasing and trimming merge " News" and "news" under the key "news"; a null
            // channel throws here.
            String cname = tv.getChannel().toLowerCase().trim();
            if (result.containsKey(cname)) {
                result.get(cname).add(tv);
                continue;

            }

            List<GuideTv> msTvs = new ArrayList<>();
            msTvs.add(tv);
            result.put(cname, msTvs);
        }
        return result;
    }


}
