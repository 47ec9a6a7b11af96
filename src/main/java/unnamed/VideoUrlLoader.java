/*
 * Resolves a video page URL to one stream URL. The constructor starts a YouTubeExtractor at once.
 * When extraction completes, a null stream map reports onError with an empty message, and any
 * other map goes to pickBestStream, which calls the callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

public final class VideoUrlLoader {
    @SuppressLint("StaticFieldLeak")
    public VideoUrlLoader(Context context, String url, final Callback callback) {
        YouTubeExtractor ytEx = new YouTubeExtractor(context) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> streams,
                                             VideoMeta meta) {
                if (streams == null) {
                    callback.onError("");
                    return;
                }
                pickBestStream(streams, callback);
            }
        };
        ytEx.extract(url, false, false);
    }

    /**
     * Starts from the first stream, then takes any later mp4 with audio whose height is at least
     * that of the current best; an empty map calls onError. For example, a webm at 1080 followed
     * by an mp4 at 720 with audio fails the test 1080 <= 720, so the webm stays.
     */
    public final void pickBestStream(SparseArray<YtFile> streams, Callback callback) {
        int key = 0;
        YtFile best = null;
        for(int i = 0; i < streams.size(); i++) {
            key = streams.keyAt(i);
            YtFile stream = streams.get(key);
            if (best == null) {
                best = stream;
            }
            if (stream.getFormat().getExt().equals("mp4") && best.getFormat().getHeight() <= stream.getFormat().getHeight() && stream.getFormat().getAudioBitrate() > 0) {
                best = stream;
            }
        }
        if (best != null) {
            callback.onSuccess(best.getUrl());
        }
        else {
            callback.onError("");
        }
    }

    public interface Callback {
        void onError(String error);
        void onSuccess(String url);
    }
}
