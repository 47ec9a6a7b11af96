// Stand-in for the Playlist of the M3U playlist parser the app used (not served by any registry).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries a parsed playlist holds, in file order.
 */
public class ChannelSet {
    public final List<ChannelElement> elements = new ArrayList<>();

    public List<ChannelElement> getElements() {
        return elements;
    }
}
