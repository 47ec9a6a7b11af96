// Stand-in for at.huber.youtubeExtractor.YouTubeExtractor (android-youtubeExtractor, not served by any registry here):
// asks the video-info endpoint for the streams of a YouTube link and reports them on the main thread.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class YouTubeExtractor {

    public YouTubeExtractor(Context context) {
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /**
     * parseDashManifest is ignored in this stub, whereas the library uses it to decide whether to
     * also parse the DASH manifest.
     */
    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            SparseArray<YtFile> files = null;
            VideoMeta meta = null;
            try {
                Uri link = Uri.parse(youtubeLink);
                String id = link.getQueryParameter("v");
                if (id == null) id = link.getLastPathSegment();
                HttpURLConnection c = (HttpURLConnection) new URL("http://www.youtube.com/get_video_info?video_id="
                        + Uri.encode(id)).openConnection();
                if (c.getResponseCode() == 200) {
                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    JSONObject info = new JSONObject(out.toString("UTF-8"));
                    meta = new VideoMeta(info.optString("title"));
                    JSONArray streams = info.getJSONArray("streams");
                    files = new SparseArray<>();
                    for (int i = 0; i < streams.length(); i++) {
                        JSONObject s = streams.getJSONObject(i);
                        if (!includeWebM && "webm".equals(s.optString("ext"))) continue;
                        // This stub keys streams by their position in the reply and gives every
                        // stream an audio bitrate of 128. The library keys them by itag and takes
                        // the bitrate from that itag's format.
                        files.put(i, new YtFile(new Format(s.optString("ext"), s.optInt("height"), 128), s.getString("url")));
                    }
                }
            } catch (Exception e) {
                files = null;
            }
            final SparseArray<YtFile> result = files;
            final VideoMeta resultMeta = meta;
            main.post(() -> onExtractionComplete(result, resultMeta));
        }).start();
    }
}
