/*
 * Builds Issue objects from media items or detail cards and posts them through ApiClient.
 * createIssue copies the title and id and sets a media-type label according to the item's class.
 * reportCardIssue adds the issue type, user and status. Every path ends in sendIssue, which
 * creates a new ApiClient for each post.
 */
package unnamed;

import android.content.Context;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Discover;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Episode;
import com.garrilia.entity.Issue;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Sport;
import com.garrilia.entity.User;

public class IssueReporter {
    public Context context;

    public IssueReporter(Context context) {
        this.context = context;
    }

    /**
     * A null or unrecognised object matches no branch and returns an Issue with no title, id or
     * media type.
     */
    public Issue createIssue(Object mediaObject) {
        Issue issue = new Issue();
        String type;

        if (mediaObject instanceof Movie) {
            Movie m = (Movie) mediaObject;
            issue.setTitle(m.getTitle());
            issue.setMediaId(m.getId());
            type = "Movie";
        } else if (mediaObject instanceof Episode) {
            Episode e = (Episode) mediaObject;
            issue.setTitle(e.getTitle());
            issue.setMediaId(e.getId());
            // Episodes are labelled "Serie", with the series id as reference; they set the type
            // and return here, skipping the shared tail.
            type = "Serie";
            issue.setReference(e.getSerieId());
            issue.setMediaType(type);
            return issue;
        } else if (mediaObject instanceof Documentary) {
            Documentary d = (Documentary) mediaObject;
            issue.setTitle(d.getTitle());
            issue.setMediaId(d.getId());
            type = "Documentary";
        } else if (mediaObject instanceof Sport) {
            Sport s = (Sport) mediaObject;
            issue.setTitle(s.getTitle());
            issue.setMediaId(s.getId());
            type = "Sport";
        } else if (mediaObject instanceof Music) {
            Music s = (Music) mediaObject;
            issue.setTitle(s.getTitle());
            issue.setMediaId(s.getId());
            type = "Music";
        } else if (mediaObject instanceof Discover) {
            Discover c = (Discover) mediaObject;
            issue.setTitle(c.getTitle());
            issue.setMediaId(c.getId());
            type = "Discover";
        } else {
            return issue;
        }

        // Shared tail for every labelled type except Episode.
        issue.setMediaType(type);
        return issue;
    }

    public void reportIssue(Issue issue, ApiClient.ResultCallback logCallback) {
        // The issue is sent exactly as given, with nothing added.
        sendIssue(issue, logCallback);
    }

    /**
     * The issue always starts with status false; mCard and user must be non-null because their
     * getters are called without checks.
     */
    public void reportCardIssue(String selectedOption, String MediaType, User user, DetailCardView mCard, ApiClient.ResultCallback resultCallback) {
        Issue issue = new Issue();
        issue.setTitle(mCard.getCvTitle());
        issue.setMediaId(mCard.getCvId());
        issue.setMediaType(MediaType);
        issue.setIssueType(selectedOption);
        issue.setStatus(false);
        issue.setUserId(user.getId());
        issue.setUserName(user.getName());
        sendIssue(issue, resultCallback);
    }

    public final void sendIssue(Issue issue, ApiClient.ResultCallback callback) {
        // A new ApiClient is created per send; the result only reaches the caller through the
        // callback.
        ApiClient apiClient = new ApiClient(context);
        apiClient.postIssue(issue, callback);
    }
}
