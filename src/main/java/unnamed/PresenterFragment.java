/*
 * A fragment that forwards start, resume, stop and destroy to the presenter it holds, doing
 * nothing for a lifecycle call while no presenter is set.
 */
package unnamed;

import android.app.Fragment;

public final class PresenterFragment extends Fragment {
    public LifecyclePresenter presenter;

    public LifecyclePresenter getPresenter () {
        return presenter;
    }

    public void setPresenter (LifecyclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            this.presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(this.presenter != null)
            this.presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        if(this.presenter != null)
            this.presenter.onStart();
    }

    @Override
    public void onStop() {
        // The presenter stops before the fragment's own onStop, the reverse of onStart, where the
        // fragment starts first.
        if(this.presenter != null)
            this.presenter.onStop();

        super.onStop();
    }
}
