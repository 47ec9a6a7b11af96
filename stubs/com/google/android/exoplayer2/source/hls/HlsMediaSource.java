// Stand-in for ExoPlayer 2's HlsMediaSource: reads the master playlist (#EXT-X-STREAM-INF video qualities,
// #EXT-X-MEDIA audio languages and subtitles) and the first variant's media playlist for the duration (no
// #EXT-X-ENDLIST: live, unknown duration).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource extends BaseMediaSource {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(?:\"([^\"]*)\"|([^,]*))");

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * The flag is ignored here, whereas ExoPlayer's factory stores it for preparation.
         */
        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            return this;
        }

        /**
         * Handler and listener are ignored, unlike ExoPlayer, which reports load events to them.
         */
        public HlsMediaSource createMediaSource(Uri uri, Handler eventHandler, MediaSourceEventListener eventListener) {
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    @Override
    public Loaded load() throws IOException {
        String playlist = read(uri);
        List<Format> video = new ArrayList<>();
        List<TrackGroup> audio = new ArrayList<>(), text = new ArrayList<>();
        String[] lines = playlist.split("\r?\n");
        String variant = null;
        for (int i = 0; i < lines.length; i++) {
            Map<String, String> a = attributes(lines[i]);
            if (lines[i].startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.length) {
                String[] size = a.getOrDefault("RESOLUTION", "-1x-1").split("x");
                variant = variant == null ? lines[i + 1].trim() : variant;
                // Every variant is typed video/avc whatever its CODECS attribute, unlike
                // ExoPlayer, which derives the type from CODECS.
                video.add(new Format(lines[i + 1].trim(), "video/avc", Integer.parseInt(a.getOrDefault("BANDWIDTH", "-1")),
                        Integer.parseInt(size[0]), Integer.parseInt(size[1]), null, a.get("NAME"), 0));
            } else if (lines[i].startsWith("#EXT-X-MEDIA:")) {
                boolean isAudio = "AUDIO".equals(a.get("TYPE"));
                Format format = new Format(a.get("URI"), isAudio ? "audio/mp4a-latm" : "text/vtt", Format.NO_VALUE,
                        Format.NO_VALUE, Format.NO_VALUE, a.get("LANGUAGE"), a.get("NAME"),
                        "YES".equals(a.get("DEFAULT")) ? Format.SELECTION_FLAG_DEFAULT : 0);
                if (isAudio || "SUBTITLES".equals(a.get("TYPE"))) {
                    (isAudio ? audio : text).add(new TrackGroup(format));
                }
            }
        }
        String media = variant == null ? playlist : read(Uri.parse(URI.create(uri.toString()).resolve(variant).toString()));
        return new Loaded(durationUs(media), new TrackGroupArray[]{
                video.isEmpty() ? TrackGroupArray.EMPTY : new TrackGroupArray(new TrackGroup(video.toArray(new Format[0]))),
                new TrackGroupArray(audio.toArray(new TrackGroup[0])),
                new TrackGroupArray(text.toArray(new TrackGroup[0])), TrackGroupArray.EMPTY});
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> out = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            out.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        return out;
    }

    private static long durationUs(String mediaPlaylist) {
        if (!mediaPlaylist.contains("#EXT-X-ENDLIST")) {
            return C.TIME_UNSET;
        }
        double seconds = 0;
        for (String line : mediaPlaylist.split("\r?\n")) {
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0]);
            }
        }
        return (long) (seconds * 1_000_000);
    }
}
