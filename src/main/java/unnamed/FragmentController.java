/*
 * Passes lifecycle, state-saving, configuration, menu and view-creation calls straight to the
 * fragment manager of the host given at construction. Apart from that host it holds no state of
 * its own. It returns whatever the manager returns and does not itself enforce any order among the
 * dispatch calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentController {

    /**
     * Set once. Every method reaches the manager through it, so it must not be null.
     */
    public final FragmentHost<?> host;

    /**
     * Same as calling the constructor.
     */
    public static FragmentController create(FragmentHost<?> callbacks) {
        return new FragmentController(callbacks);
    }

    public FragmentController(FragmentHost<?> callbacks) {
        this.host = callbacks;
    }

    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        return host.fragmentManager.onCreateView(view, name, context, attrs);
    }

    /**
     * Goes through host.getFragmentManager() instead of the fragmentManager field that the other
     * methods read directly.
     */
    public FragmentManager getLoaderManager() {
        return host.getFragmentManager();
    }

    public Fragment findFragmentByWho(String fWho) {
        return host.fragmentManager.findFragmentByWho(fWho);
    }

    public void attachFragment(Fragment fragment) {
        // The host is passed as both of the first two arguments.
        host.fragmentManager.attachController(host, host, fragment);
    }

    /**
     * Takes what saveAllState and retainNonConfig returned earlier, so a save and restore round
     * trip uses those three calls together.
     */
    public void restoreAllState(Parcelable state, MenuNode nonConfig) {
        host.fragmentManager.restoreAllState(state, nonConfig);
    }

    public Parcelable saveAllState() {
        return host.fragmentManager.saveAllState();
    }

    public MenuNode retainNonConfig() {
        return host.fragmentManager.retainNonConfig();
    }

    public void dispatchCreate() {
        host.fragmentManager.dispatchCreate();
    }

    public boolean execPendingActions() {
        return host.fragmentManager.execPendingActions();
    }

    public void doLoaderStart() {
        host.fragmentManager.doLoaderStart();
    }

    public void dispatchStart() {
        host.fragmentManager.dispatchStart();
    }

    public void dispatchResume() {
        host.fragmentManager.dispatchResume();
    }

    public void dispatchPause() {
        host.fragmentManager.dispatchPause();
    }

    public void dispatchStop() {
        host.fragmentManager.dispatchStop();
    }

    public void dispatchDestroy() {
        host.fragmentManager.dispatchDestroy();
    }

    public void dispatchMultiWindowModeChanged(boolean isInMultiWindowMode) {
        host.fragmentManager.dispatchMultiWindowModeChanged(isInMultiWindowMode);
    }

    public void dispatchPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        host.fragmentManager.dispatchPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        host.fragmentManager.dispatchConfigurationChanged(newConfig);
    }

    public void dispatchDestroyView() {
        host.fragmentManager.dispatchDestroyView();
    }

    public void dispatchReallyStop() {
        host.fragmentManager.dispatchReallyStop();
    }

    /**
     * Each menu dispatcher passes back the manager's boolean as is.
     */
    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return host.fragmentManager.dispatchCreateOptionsMenu(menu, inflater);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return host.fragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        return host.fragmentManager.dispatchContextItemSelected(item);
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return host.fragmentManager.dispatchOptionsItemSelected(item);
    }

    public void dispatchDestroyOptionsMenu(Menu menu) {
        host.fragmentManager.dispatchDestroyOptionsMenu(menu);
    }

}
