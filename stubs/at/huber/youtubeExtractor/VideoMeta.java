// Stand-in for at.huber.youtubeExtractor.VideoMeta: the title of a YouTube video.
package at.huber.youtubeExtractor;

public class VideoMeta {
    private final String title;

    VideoMeta(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
