/*
 * Adds a loading overlay and an error message screen to TimeoutActivity and starts numbered
 * requests through a RequestRunner. Both helpers are created in onCreate, so requests and progress
 * calls must come after it. The progress fragment is looked up by its tag, so it is added or
 * removed only when its presence calls for it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;

import androidx.leanback.app.ErrorFragment;

import com.garrilia.tv.R;

public class ProgressActivity extends TimeoutActivity {


    public RequestRunner requestRunner;
    public LoadingFragment progressFragment;
    /**
     * Created with the activity, so it posts to that thread's looper; every request receives it.
     */
    public final Handler handler = new Handler();

    /**
     * Hides any progress that is showing first; exceptions from execute are printed and not passed
     * on.
     */
    public void startRequest(int requestID, String arguments) {
        hideProgress();
        try {
            requestRunner.execute(this, requestID, handler, arguments, progressFragment);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showProgress(int containerId) {
        if (getFragmentManager().findFragmentByTag("progressFramgent") == null) {
            getFragmentManager().beginTransaction().add(containerId, progressFragment, "progressFramgent").commit();
        }
    }
    public final void hideProgress() {
        if (getFragmentManager().findFragmentByTag("progressFramgent") != null) {
            getFragmentManager().beginTransaction().remove(progressFragment).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressFragment = new LoadingFragment();
        requestRunner = new RequestRunner();
    }

    /**
     * Puts the message in place of the progress; its button takes it away again.
     */
    public void showErrorFragment(int containerId, String message) {
        hideProgress();
        final ErrorFragment errorFragment = new ErrorFragment();
        errorFragment.setMessage(message);
        errorFragment.setButtonText(getString(R.string.ok));
        // The button removes the error fragment and leaves the container empty.
        errorFragment.setButtonClickListener(v -> getFragmentManager().beginTransaction().remove(errorFragment).commit());
        getFragmentManager().beginTransaction().replace(containerId, errorFragment).commit();
    }
}
