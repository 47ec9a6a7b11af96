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

    private static List<?> items(Map<String, Object> source, String key) {
        return source.get(key) instanceof List ? (List<?>) source.get(key) : new ArrayList<>();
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
        String query = rawQuery == null ? "" : "?" + rawQuery;
        boolean live = dir.startsWith("live/") || dir.startsWith("list/") || dir.startsWith("radio/");
        if (file.equals("master.m3u8")) return Res.text(200, M3U8, master(hls, query));
        for (Object item : items(hls, "video")) {
            String name = "video_" + asMap(item).get("name");
            if (file.equals(name + ".m3u8")) return Res.text(200, M3U8, playlist(hls, name, ".ts", query, live));
        }
        for (Object item : items(hls, "audio")) {
            String name = "audio_" + asMap(item).get("lang");
            if (file.equals(name + ".m3u8")) return Res.text(200, M3U8, playlist(hls, name, ".ts", query, live));
        }
        for (Object item : items(hls, "subtitles")) {
            String name = "subs_" + asMap(item).get("lang");
            if (file.equals(name + ".m3u8")) return Res.text(200, M3U8, playlist(hls, name, ".vtt", query, live));
            if (file.matches(name + "_\\d+\\.vtt")) {
                return Res.text(200, "text/vtt", "WEBVTT\n\n00:00:00.000 --> 00:00:05.000\n" + asMap(item).get("name") + "\n");
            }
        }
        if (file.matches("(video|audio)_\\w+_\\d+\\.ts")) return new Res(200, "video/mp2t", transportStream());
        return Res.error(404, "No encontrado: " + rel);
    }

    private static String master(Map<String, Object> hls, String query) {
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n");
        for (Object item : items(hls, "audio")) {
            Map<String, Object> audio = asMap(item);
            boolean isDefault = Boolean.TRUE.equals(audio.get("default"));
            text.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"").append(audio.get("lang")).append("\",NAME=\"")
                    .append(audio.get("name")).append("\",DEFAULT=").append(isDefault ? "YES" : "NO").append(",AUTOSELECT=YES,URI=\"audio_")
                    .append(audio.get("lang")).append(".m3u8").append(query).append("\"\n");
        }
        for (Object item : items(hls, "subtitles")) {
            Map<String, Object> subtitle = asMap(item);
            text.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"").append(subtitle.get("lang")).append("\",NAME=\"")
                    .append(subtitle.get("name")).append("\",DEFAULT=NO,AUTOSELECT=YES,URI=\"subs_").append(subtitle.get("lang"))
                    .append(".m3u8").append(query).append("\"\n");
        }
        for (Object item : items(hls, "video")) {
            Map<String, Object> video = asMap(item);
            text.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(video.get("bandwidth")).append(",RESOLUTION=").append(video.get("width"))
                    .append('x').append(video.get("height")).append(",CODECS=\"avc1.4d401f,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"subs\"\n")
                    .append("video_").append(video.get("name")).append(".m3u8").append(query).append('\n');
        }
        return text.toString();
    }

    /** A media playlist: a whole VOD title, or for live streams a window that moves on with the clock. */
    private static String playlist(Map<String, Object> hls, String name, String ext, String query, boolean live) {
        long count = (Long) hls.get("segments"), duration = (Long) hls.get("duration");
        long first = live ? Instant.now().getEpochSecond() / duration : 0;
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + duration
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n" + (live ? "" : "#EXT-X-PLAYLIST-TYPE:VOD\n"));
        for (long i = first; i < first + count; i++) {
            text.append("#EXTINF:").append(duration).append(".0,\n").append(name).append('_').append(i).append(ext).append(query).append('\n');
        }
        return text.append(live ? "" : "#EXT-X-ENDLIST\n").toString();
    }

    /** Ten MPEG-TS null packets. */
    private static byte[] transportStream() {
        byte[] packets = new byte[188 * 10];
        for (int i = 0; i < packets.length; i += 188) {
            packets[i] = 0x47;
            packets[i + 1] = 0x1F;
            packets[i + 2] = (byte) 0xFF;
            packets[i + 3] = 0x10;
            java.util.Arrays.fill(packets, i + 4, i + 188, (byte) 0xFF);
        }
        return packets;
    }

    private static Res youtubeFile(String id, String file) {
        Map<String, Object> video = asMap(asMap(data().get("youtube")).get(id));
        for (Object height : items(video, "heights")) {
            if (file.equals(height + ".mp4")) {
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
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z", Locale.US);
        ZonedDateTime from = LocalDate.now(ZoneOffset.UTC).minusDays(1).atStartOfDay(ZoneOffset.UTC), to = from.plusDays(3);
        StringBuilder text = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"garrilia-backend\">\n");
        for (Object id : (List<?>) channels) {
            text.append("  <channel id=\"").append(xml(id)).append("\"><display-name>").append(xml(channelTitle((String) id)))
                    .append("</display-name></channel>\n");
        }
        for (Object id : (List<?>) channels) {
            List<?> shows = items(asMap(data().get("programmes")), (String) id);
            ZonedDateTime start = from;
            for (int i = 0; !shows.isEmpty() && start.isBefore(to); i++) {
                List<?> show = (List<?>) shows.get(i % shows.size());
                ZonedDateTime end = start.plusMinutes((Long) show.get(1));
                text.append("  <programme start=\"").append(format.format(start)).append("\" stop=\"").append(format.format(end))
                        .append("\" channel=\"").append(xml(id)).append("\"><title lang=\"es\">").append(xml(show.get(0)))
                        .append("</title></programme>\n");
                start = end;
            }
        }
        byte[] body = text.append("</tv>\n").toString().getBytes(StandardCharsets.UTF_8);
        if (!file.endsWith(".gz")) return new Res(200, "application/xml; charset=utf-8", body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Res(200, "application/gzip", out.toByteArray());
    }

    private static String channelTitle(String epgId) {
        for (Object item : items(data(), "channels")) {
            if (epgId.equals(asMap(item).get("epgId"))) return (String) asMap(item).get("title");
        }
        for (Object list : asMap(data().get("m3u")).values()) {
            for (Object item : (List<?>) list) if (epgId.equals(asMap(item).get("id"))) return (String) asMap(item).get("title");
        }
        return epgId;
    }

    private static String xml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A custom channel list as extended M3U. */
    static Res m3u(String file) {
        Object entries = asMap(data().get("m3u")).get(file);
        if (!(entries instanceof List)) return Res.error(404, "Lista no encontrada: " + file);
        StringBuilder text = new StringBuilder("#EXTM3U\n");
        for (Object item : (List<?>) entries) {
            Map<String, Object> entry = asMap(item);
            text.append("#EXTINF:-1 tvg-id=\"").append(entry.get("id")).append("\" tvg-name=\"").append(entry.get("title"))
                    .append("\" tvg-logo=\"").append(entry.get("logo")).append("\" group-title=\"").append(entry.get("group"))
                    .append("\",").append(entry.get("title")).append('\n').append(entry.get("url")).append('\n');
        }
        return Res.text(200, "audio/x-mpegurl; charset=utf-8", text.toString());
    }

    static Res image(String rel) {
        return known(rel) ? new Res(200, "image/png", PNG) : Res.error(404, "Imagen no encontrada");
    }

    // ---- outside hosts (through the proxy) ----

    /** api.tvmaze.com/search/people?q=: the data's people whose name holds the query or one of its words. */
    static Res tvmaze(Req request) {
        if (!request.path.equals("/search/people")) return Res.error(404, "Not Found");
        String query = request.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Object item : items(data(), "people")) {
            String name = String.valueOf(asMap(item).get("name")).toLowerCase(Locale.ROOT);
            // The real tvmaze search gives graded relevance scores; here a result scores only 1.0
            // for an exact name match or 0.5 when a query word longer than two letters appears in
            // the name. Exact matches go to the front of the list.
            double score = name.equals(query) ? 1.0 : 0;
            for (String word : query.split("\\s+")) if (score == 0 && word.length() > 2 && name.contains(word)) score = 0.5;
            if (query.isEmpty() || score == 0) continue;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("score", score);
            result.put("person", BackendServer.copy(item));
            if (score == 1.0) out.add(0, result);
            else out.add(result);
        }
        return Res.json(200, out);
    }

    /**
     * storage.googleapis.com/<bucket>/<object>: a signed URL (GoogleAccessId, Expires, Signature) is required, signed
     * for the object or its stream's master playlist (whose query its parts carry) with a session of that user.
     */
    static Res storage(Req request) {
        String bucket = "/" + data().get("storageBucket") + "/";
        if (!request.path.startsWith(bucket)) return storageError(404, "NoSuchBucket", "The specified bucket does not exist.");
        if (!request.query.containsKey("GoogleAccessId") || !request.query.containsKey("Signature") || !request.query.containsKey("Expires")) {
            return storageError(403, "AccessDenied", "Anonymous caller does not have storage.objects.get access.");
        }
        if (request.query.get("Expires").matches("\\d{1,12}") && Long.parseLong(request.query.get("Expires")) < Instant.now().getEpochSecond()) {
            return storageError(400, "ExpiredToken", "The provided token has expired.");
        }
        // Real Cloud Storage signatures cover one object path, but here a signature made for the
        // stream's master.m3u8 also opens every other file in the same folder, since playlists
        // pass their query on to their parts.
        if (!signed(request, request.path) && !signed(request, request.path.substring(0, request.path.lastIndexOf('/')) + "/master.m3u8")) {
            return storageError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        Res answer = media(request.path.substring(bucket.length()), request.rawQuery);
        return answer.code == 404 ? storageError(404, "NoSuchKey", "The specified key does not exist.") : answer;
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
                // Real Cloud Storage checks an RSA-SHA256 signature made with the private key of
                // the GoogleAccessId service account; here the Signature must equal the Base64 of
                // a plain SHA-256 digest of this string, with "Bearer " and a live session token
                // appended. GoogleAccessId must equal the value stored for that token, so after
                // revokeTokens the tokens map is empty and every signed URL gets 403.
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
    static Res youtube(Req request) {
        String id = request.query.getOrDefault(request.path.equals("/watch") ? "v" : "video_id", "");
        Map<String, Object> video = asMap(asMap(data().get("youtube")).get(id));
        if (video.isEmpty() || !(request.path.equals("/get_video_info") || request.path.equals("/watch"))) {
            return Res.error(404, "Video unavailable");
        }
        List<Object> streams = new ArrayList<>();
        for (Object height : items(video, "heights")) {
            Map<String, Object> stream = new LinkedHashMap<>();
            stream.put("url", BackendServer.base() + "/media/yt/" + id + "/" + height + ".mp4");
            stream.put("height", height);
            stream.put("ext", "mp4");
            streams.add(stream);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("title", video.get("title"));
        info.put("streams", streams);
        // The real get_video_info endpoint answered with URL-encoded form text, not JSON, so this
        // answer suits only a client written for this JSON shape, with title and streams.
        if (request.path.equals("/get_video_info")) return Res.json(200, info);
        return Res.text(200, "text/html; charset=utf-8", "<html><head><title>" + xml(video.get("title"))
                + " - YouTube</title></head><body><script>var videoInfo = " + BackendServer.json(info) + ";</script></body></html>");
    }
}
