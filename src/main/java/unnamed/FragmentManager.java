/*
 * Declares an abstract fragment-manager contract with no behaviour of its own. Subclasses supply
 * every operation: finding a fragment by tag, opening a transaction, popping the back stack,
 * dumping state to a writer, listing fragments, running pending transactions and reporting whether
 * the manager is destroyed. The nested callbacks class and the listener interface are the two ways
 * other code receives notice of fragment lifecycle and back-stack events.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManager {
    public abstract Fragment findFragmentByTag(String tag);

    public abstract FragmentTransaction beginTransaction();

    public abstract void popBackStack(int id, int flags);

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract List<Fragment> getFragments();

    public abstract boolean executePendingTransactions();

    public abstract boolean isDestroyed();

    /**
     * Every callback is abstract, so a concrete subclass must override all fourteen, even the
     * events it does not care about. Each receives the manager that sent it and the affected
     * fragment.
     */
    public abstract static class FragmentLifecycleCallbacks {
        public abstract void onFragmentPreAttached(FragmentManager fragmentManager, Fragment fragment, Context mContext);

        public abstract void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment, Context mContext);

        public abstract void onFragmentCreated(FragmentManager fragmentManager, Fragment fragment, Bundle mSavedInstanceState);

        public abstract void onFragmentActivityCreated(FragmentManager fragmentManager, Fragment fragment, Bundle mSavedInstanceState);

        public abstract void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View mView, Bundle mSavedInstanceState);

        public abstract void onFragmentStarted(FragmentManager fragmentManager, Fragment fragment);

        public abstract void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment);

        public abstract void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment);

        public abstract void onFragmentStopped(FragmentManager fragmentManager, Fragment fragment);

        public abstract void onFragmentSaveInstanceState(FragmentManager fragmentManager, Fragment fragment, Bundle outState);

        public abstract void onFragmentViewDestroyed(FragmentManager fragmentManager, Fragment fragment);

        public abstract void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment);

        public abstract void onFragmentDetached(FragmentManager fragmentManager, Fragment fragment);

        /**
         * Declared last, but declaration order says nothing about the order in which a manager
         * fires these events.
         */
        public abstract void onFragmentPreCreated(FragmentManager fragmentManager, Fragment fragment, Bundle mSavedInstanceState);
    }

    /**
     * With a single abstract method this is a functional interface, so a lambda or method
     * reference can be registered.
     */
    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
