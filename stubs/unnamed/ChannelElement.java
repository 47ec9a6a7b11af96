// Stand-in for the PlaylistEntry of the M3U playlist parser the app used (not served by any registry).
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One playlist entry: its attributes by name (identifier, group-title, coverage, uri, track, title, id).
 */
public class ChannelElement {
    public final Map<String, String> attributes = new HashMap<>();

    public String getAttribute(String name) {
        String value = attributes.get(name);
        return value == null ? "" : value;
    }
}
