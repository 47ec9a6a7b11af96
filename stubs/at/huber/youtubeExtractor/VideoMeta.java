// Stand-in for at.huber.youtubeExtractor.VideoMeta: id and title of a YouTube video.
package at.huber.youtubeExtractor;

public class VideoMeta {
    private final String videoId;
    private final String title;

    VideoMeta(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
