// Part of the backend replacement (stand-in for the app's server and the outside hosts it names): HLS streams under
// /media/, XMLTV guides (one gzip), M3U channel lists, images, and, reached through the HTTP proxy, the tvmaze people
// search, Google Cloud Storage objects and a YouTube video-info page, all from the data file.
package com.garrilia.server;

import static com.garrilia.server.BackendServer.asMap;

import com.garrilia.server.BackendServer.Req;
import com.garrilia.server.BackendServer.Res;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

final class Hosts {
    private static final String M3U8 = "application/vnd.apple.mpegurl";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private Hosts() {
    }

    private static Map<String, Object> data() {
        return BackendServer.map(BackendServer.state(), "data");
    }

    @SuppressWarnings("unchecked")
    private static boolean known(String rel) {
        return ((Set<String>) BackendServer.state().get("media")).contains(rel);
    }

    private static List<?> items(Map<String, Object> m, String key) {
        return m.get(key) instanceof List ? (List<?>) m.get(key) : new ArrayList<>();
    }

    // ---- HLS (and the YouTube stand-in's mp4 files) ----

    /** A file of a stream folder the data links to; playlists pass their query (a storage signature) to their parts. */
    static Res media(String rel, String rawQuery) {
        int slash = rel.lastIndexOf('/');
        if (slash < 0) return Res.error(404, "No encontrado");
        String dir = rel.substring(0, slash), file = rel.substring(slash + 1);
        if (dir.startsWith("yt/")) return youtubeFile(dir.substring(3), file);
        if (!known(dir)) return Res.error(404, "Stream no encontrado: " + dir);
        Map<String, Object> hls = asMap(data().get("hls"));
        String q = rawQuery == null ? "" : "?" + rawQuery;
        boolean live = dir.startsWith("live/") || dir.startsWith("list/") || dir.startsWith("radio/");
        if (file.equals("master.m3u8")) return Res.text(200, M3U8, master(hls, q));
        for (Object o : items(hls, "video")) {
            String name = "video_" + asMap(o).get("name");
            if (file.equals(name + ".m3u8")) return Res.text(200, M3U8, playlist(hls, name, ".ts", q, live));
        }
        for (Object o : items(hls, "audio")) {
            String name = "audio_" + asMap(o).get("lang");
            if (file.equals(name + ".m3u8")) return Res.text(200, M3U8, playlist(hls, name, ".ts", q, live));
        }
        for (Object o : items(hls, "subtitles")) {
            String name = "subs_" + asMap(o).get("lang");
            if (file.equals(name + ".m3u8")) return Res.text(200, M3U8, playlist(hls, name, ".vtt", q, live));
            if (file.matches(name + "_\\d+\\.vtt")) {
                return Res.text(200, "text/vtt", "WEBVTT\n\n00:00:00.000 --> 00:00:05.000\n" + asMap(o).get("name") + "\n");
            }
        }
        if (file.matches("(video|audio)_\\w+_\\d+\\.ts")) return new Res(200, "video/mp2t", transportStream());
        return Res.error(404, "No encontrado: " + rel);
    }

    private static String master(Map<String, Object> hls, String q) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n");
        for (Object o : items(hls, "audio")) {
            Map<String, Object> a = asMap(o);
            boolean def = Boolean.TRUE.equals(a.get("default"));
            b.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"").append(a.get("lang")).append("\",NAME=\"")
                    .append(a.get("name")).append("\",DEFAULT=").append(def ? "YES" : "NO").append(",AUTOSELECT=YES,URI=\"audio_")
                    .append(a.get("lang")).append(".m3u8").append(q).append("\"\n");
        }
        for (Object o : items(hls, "subtitles")) {
            Map<String, Object> s = asMap(o);
            b.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"").append(s.get("lang")).append("\",NAME=\"")
                    .append(s.get("name")).append("\",DEFAULT=NO,AUTOSELECT=YES,URI=\"subs_").append(s.get("lang"))
                    .append(".m3u8").append(q).append("\"\n");
        }
        for (Object o : items(hls, "video")) {
            Map<String, Object> v = asMap(o);
            b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(v.get("bandwidth")).append(",RESOLUTION=").append(v.get("width"))
                    .append('x').append(v.get("height")).append(",CODECS=\"avc1.4d401f,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"subs\"\n")
                    .append("video_").append(v.get("name")).append(".m3u8").append(q).append('\n');
        }
        return b.toString();
    }

    /** A media playlist: a whole VOD title, or for live streams a window that moves on with the clock. */
    private static String playlist(Map<String, Object> hls, String name, String ext, String q, boolean live) {
        long count = (Long) hls.get("segments"), duration = (Long) hls.get("duration");
        long first = live ? Instant.now().getEpochSecond() / duration : 0;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + duration
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n" + (live ? "" : "#EXT-X-PLAYLIST-TYPE:VOD\n"));
        for (long i = first; i < first + count; i++) {
            b.append("#EXTINF:").append(duration).append(".0,\n").append(name).append('_').append(i).append(ext).append(q).append('\n');
        }
        return b.append(live ? "" : "#EXT-X-ENDLIST\n").toString();
    }

    /** Ten MPEG-TS null packets. */
    private static byte[] transportStream() {
        byte[] b = new byte[188 * 10];
        for (int i = 0; i < b.length; i += 188) {
            b[i] = 0x47;
            b[i + 1] = 0x1F;
            b[i + 2] = (byte) 0xFF;
            b[i + 3] = 0x10;
            java.util.Arrays.fill(b, i + 4, i + 188, (byte) 0xFF);
        }
        return b;
    }

    private static Res youtubeFile(String id, String file) {
        Map<String, Object> video = asMap(asMap(data().get("youtube")).get(id));
        for (Object h : items(video, "heights")) {
            if (file.equals(h + ".mp4")) {
                byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
                return new Res(200, "video/mp4", ftyp);
            }
        }
        return Res.error(404, "Video no encontrado");
    }

    // ---- guides, lists, images ----

    /** An XMLTV guide of the data's channels, programmes repeated from yesterday to two days on (UTC). */
    static Res guide(String file) {
        Object channels = asMap(data().get("guides")).get(file);
        if (!(channels instanceof List)) return Res.error(404, "Guía no encontrada: " + file);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z", Locale.US);
        ZonedDateTime from = LocalDate.now(ZoneOffset.UTC).minusDays(1).atStartOfDay(ZoneOffset.UTC), to = from.plusDays(3);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"garrilia-backend\">\n");
        for (Object id : (List<?>) channels) {
            b.append("  <channel id=\"").append(xml(id)).append("\"><display-name>").append(xml(channelTitle((String) id)))
                    .append("</display-name></channel>\n");
        }
        for (Object id : (List<?>) channels) {
            List<?> shows = items(asMap(data().get("programmes")), (String) id);
            ZonedDateTime t = from;
            for (int i = 0; !shows.isEmpty() && t.isBefore(to); i++) {
                List<?> show = (List<?>) shows.get(i % shows.size());
                ZonedDateTime end = t.plusMinutes((Long) show.get(1));
                b.append("  <programme start=\"").append(f.format(t)).append("\" stop=\"").append(f.format(end))
                        .append("\" channel=\"").append(xml(id)).append("\"><title lang=\"es\">").append(xml(show.get(0)))
                        .append("</title></programme>\n");
                t = end;
            }
        }
        byte[] body = b.append("</tv>\n").toString().getBytes(StandardCharsets.UTF_8);
        if (!file.endsWith(".gz")) return new Res(200, "application/xml; charset=utf-8", body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Res(200, "application/gzip", out.toByteArray());
    }

    private static String channelTitle(String epgId) {
        for (Object o : items(data(), "channels")) {
            if (epgId.equals(asMap(o).get("epgId"))) return (String) asMap(o).get("title");
        }
        for (Object l : asMap(data().get("m3u")).values()) {
            for (Object o : (List<?>) l) if (epgId.equals(asMap(o).get("id"))) return (String) asMap(o).get("title");
        }
        return epgId;
    }

    private static String xml(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A custom channel list as extended M3U. */
    static Res m3u(String file) {
        Object entries = asMap(data().get("m3u")).get(file);
        if (!(entries instanceof List)) return Res.error(404, "Lista no encontrada: " + file);
        StringBuilder b = new StringBuilder("#EXTM3U\n");
        for (Object o : (List<?>) entries) {
            Map<String, Object> e = asMap(o);
            b.append("#EXTINF:-1 tvg-id=\"").append(e.get("id")).append("\" tvg-name=\"").append(e.get("title"))
                    .append("\" tvg-logo=\"").append(e.get("logo")).append("\" group-title=\"").append(e.get("group"))
                    .append("\",").append(e.get("title")).append('\n').append(e.get("url")).append('\n');
        }
        return Res.text(200, "audio/x-mpegurl; charset=utf-8", b.toString());
    }

    static Res image(String rel) {
        return known(rel) ? new Res(200, "image/png", PNG) : Res.error(404, "Imagen no encontrada");
    }

    // ---- outside hosts (through the proxy) ----

    /** api.tvmaze.com/search/people?q=: the data's people whose name holds the query or one of its words. */
    static Res tvmaze(Req q) {
        if (!q.path.equals("/search/people")) return Res.error(404, "Not Found");
        String query = q.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Object o : items(data(), "people")) {
            String name = String.valueOf(asMap(o).get("name")).toLowerCase(Locale.ROOT);
            double score = name.equals(query) ? 1.0 : 0;
            for (String w : query.split("\\s+")) if (score == 0 && w.length() > 2 && name.contains(w)) score = 0.5;
            if (query.isEmpty() || score == 0) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("score", score);
            r.put("person", BackendServer.copy(o));
            if (score == 1.0) out.add(0, r);
            else out.add(r);
        }
        return Res.json(200, out);
    }

    /**
     * storage.googleapis.com/<bucket>/<object>: a signed URL (GoogleAccessId, Expires, Signature) is required, signed
     * for the object or its stream's master playlist (whose query its parts carry) with a session of that user.
     */
    static Res storage(Req q) {
        String bucket = "/" + data().get("storageBucket") + "/";
        if (!q.path.startsWith(bucket)) return storageError(404, "NoSuchBucket", "The specified bucket does not exist.");
        if (!q.query.containsKey("GoogleAccessId") || !q.query.containsKey("Signature") || !q.query.containsKey("Expires")) {
            return storageError(403, "AccessDenied", "Anonymous caller does not have storage.objects.get access.");
        }
        if (q.query.get("Expires").matches("\\d{1,12}") && Long.parseLong(q.query.get("Expires")) < Instant.now().getEpochSecond()) {
            return storageError(400, "ExpiredToken", "The provided token has expired.");
        }
        if (!signed(q, q.path) && !signed(q, q.path.substring(0, q.path.lastIndexOf('/')) + "/master.m3u8")) {
            return storageError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        Res r = media(q.path.substring(bucket.length()), q.rawQuery);
        return r.code == 404 ? storageError(404, "NoSuchKey", "The specified key does not exist.") : r;
    }

    /**
     * Whether the Signature is the one LinkResolver makes for this path with a session of the GoogleAccessId user (the
     * token as the app keeps and sends it, "Bearer " first).
     */
    private static boolean signed(Req request, String path) {
        Map<String, Object> state = BackendServer.state();
        synchronized (state) {
            for (Map.Entry<String, Object> token : BackendServer.map(state, "tokens").entrySet()) {
                if (!token.getValue().equals(request.query.get("GoogleAccessId"))) continue;
                String toSign = "GET\n\n\n" + request.query.get("Expires") + "\n" + path + "Bearer " + token.getKey();
                try {
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(toSign.getBytes(StandardCharsets.UTF_8));
                    if (Base64.getEncoder().encodeToString(digest).equals(request.query.get("Signature"))) return true;
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    private static Res storageError(int code, String name, String message) {
        return Res.text(code, "application/xml; charset=UTF-8",
                "<?xml version='1.0' encoding='UTF-8'?><Error><Code>" + name + "</Code><Message>" + message + "</Message></Error>");
    }

    /** www.youtube.com/get_video_info?video_id=ID (JSON for the extractor stand-in) and /watch?v=ID (a page). */
    static Res youtube(Req q) {
        String id = q.query.getOrDefault(q.path.equals("/watch") ? "v" : "video_id", "");
        Map<String, Object> video = asMap(asMap(data().get("youtube")).get(id));
        if (video.isEmpty() || !(q.path.equals("/get_video_info") || q.path.equals("/watch"))) {
            return Res.error(404, "Video unavailable");
        }
        List<Object> streams = new ArrayList<>();
        for (Object h : items(video, "heights")) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("url", BackendServer.base() + "/media/yt/" + id + "/" + h + ".mp4");
            s.put("height", h);
            s.put("ext", "mp4");
            streams.add(s);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("title", video.get("title"));
        info.put("streams", streams);
        if (q.path.equals("/get_video_info")) return Res.json(200, info);
        return Res.text(200, "text/html; charset=utf-8", "<html><head><title>" + xml(video.get("title"))
                + " - YouTube</title></head><body><script>var videoInfo = " + BackendServer.json(info) + ";</script></body></html>");
    }
}
