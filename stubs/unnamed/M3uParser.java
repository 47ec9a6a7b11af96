// Stand-in for the AutoDetectParser of the M3U playlist parser the app used (not served by any registry).
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an extended M3U playlist: each "#EXTINF:-1 key="value" ...,Title" line and the URI line
 * after it make one entry. tvg-id gives "id" and "identifier", tvg-logo "coverage", tvg-chno
 * "track" (else the entry's position from 1), group-title stays as it is.
 */
public class M3uParser {
    public static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public void parse(String uri, String mimeType, InputStream stream, ChannelSet playlist) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        ChannelElement entry = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                entry = new ChannelElement();
                int comma = line.lastIndexOf(',');
                String info = comma < 0 ? line : line.substring(0, comma);
                entry.attributes.put("title", comma < 0 ? "" : line.substring(comma + 1).trim());
                Matcher matcher = ATTRIBUTE.matcher(info);
                while (matcher.find()) entry.attributes.put(matcher.group(1), matcher.group(2));
                entry.attributes.put("id", entry.getAttribute("tvg-id"));
                entry.attributes.put("coverage", entry.getAttribute("tvg-logo"));
                entry.attributes.put("track", entry.getAttribute("tvg-chno").isEmpty()
                        ? String.valueOf(playlist.getElements().size() + 1) : entry.getAttribute("tvg-chno"));
            } else if (!line.isEmpty() && !line.startsWith("#") && entry != null) {
                entry.attributes.put("uri", line);
                entry.attributes.put("identifier", entry.getAttribute("tvg-id").isEmpty() ? line : entry.getAttribute("tvg-id"));
                playlist.getElements().add(entry);
                entry = null;
            }
        }
    }
}
