package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * Hands a numbered request with its arguments to the screen's handler, as message requestId.
 */
public class RequestRunner {
    public void execute(Activity activity, int requestId, Handler handler, String arguments, LoadingFragment progress) {
        // arguments travels as the message object. The request itself runs on the handler's
        // looper, not here.
        handler.obtainMessage(requestId, arguments).sendToTarget();
    }
}
