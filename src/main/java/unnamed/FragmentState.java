/*
 * A Parcelable snapshot of a Fragment's class name, ids, tag, flags, arguments and saved state,
 * used to rebuild the fragment after its host is recreated. The Parcel constructor and
 * writeToParcel read and write the same fields in the same order. instantiate builds the Fragment
 * once from this data, caches it in instance, and on every call attaches the given non-config node
 * and ViewModelStore.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainer;
import androidx.lifecycle.ViewModelStore;

public final class FragmentState implements Parcelable {
    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FragmentState> CREATOR = new Parcelable.Creator<FragmentState>() {
        @Override
        public FragmentState createFromParcel(Parcel in) {
            return new FragmentState(in);
        }

        @Override
        public FragmentState[] newArray(int size) {
            return new FragmentState[size];
        }
    };
    public final Bundle arguments;
    public final String className;
    public final boolean detached;
    public final int fragmentId;
    public final boolean fromLayout;
    public final boolean hidden;
    /**
     * Not written to the parcel; it is filled by the first instantiate call and reused afterwards.
     */
    public Fragment instance;
    public final int index;
    public final int containerId;
    public final String tag;
    public final boolean retainInstance;
    /**
     * Left unset by the Fragment constructor, so it is null until a caller assigns it or it is
     * read from a parcel.
     */
    public Bundle savedState;

    /**
     * The read order must match writeToParcel exactly: className, index, fromLayout, fragmentId,
     * containerId, tag, retainInstance, detached, arguments, hidden, savedState. Booleans are
     * stored as ints, and any non-zero value reads as true.
     */
    public FragmentState(Parcel in) {
        this.className = in.readString();
        this.index = in.readInt();
        this.fromLayout = in.readInt() != 0;
        this.fragmentId = in.readInt();
        this.containerId = in.readInt();
        this.tag = in.readString();
        this.retainInstance = in.readInt() != 0;
        this.detached = in.readInt() != 0;
        this.arguments = in.readBundle();
        this.hidden = in.readInt() != 0;
        this.savedState = in.readBundle();
    }

    public FragmentState(Fragment frag) {
        this.className = frag.getClass().getName();
        this.index = frag.index;
        this.fromLayout = frag.fromLayout;
        this.fragmentId = frag.fragmentId;
        this.containerId = frag.containerId;
        this.tag = frag.tag;
        this.retainInstance = frag.retainInstance;
        this.detached = frag.detached;
        // Holds the fragment's own arguments Bundle object, not a copy.
        this.arguments = frag.arguments;
        this.hidden = frag.hidden;
    }

    /**
     * Only the first call creates the fragment; later calls return the cached instance and only
     * replace its menuNode and viewModelStore.
     */
    public Fragment instantiate(FragmentHost host, FragmentContainer container, Fragment parent, MenuNode nonConfig, ViewModelStore viewModelStore) {
        if (this.instance == null) {
            Context context = host.getContext();
            if (this.arguments != null) {
                // The class loader is set before the fragment reads its arguments, so parcelled
                // classes defined by the app can be unmarshalled.
                this.arguments.setClassLoader(context.getClassLoader());
            }
            // A container supplies its own factory. Without one, the static Fragment factory
            // builds the fragment from className.
            if (container != null) {
                this.instance = container.instantiate(context, this.className, this.arguments);
            } else {
                this.instance = Fragment.instantiate(context, this.className, this.arguments);
            }
            if (this.savedState != null) {
                this.savedState.setClassLoader(context.getClassLoader());
                // Hands the saved Bundle to the new fragment so it can restore its own state.
                this.instance.savedFragmentState = this.savedState;
            }
            this.instance.setIndex(this.index, parent);
            this.instance.fromLayout = this.fromLayout;
            // Marks the fragment as recreated from saved state rather than newly created.
            this.instance.restored = true;
            this.instance.fragmentId = this.fragmentId;
            this.instance.containerId = this.containerId;
            this.instance.tag = this.tag;
            this.instance.retainInstance = this.retainInstance;
            this.instance.detached = this.detached;
            this.instance.hidden = this.hidden;
            this.instance.fragmentManager = host.fragmentManager;
            if (FragmentManagerCore.DEBUG) {
                Log.v("FragmentManager", "Instantiated fragment " + this.instance);
            }
        }
        // Applied on every call, including when the instance was cached, so the most recent
        // nonConfig and store always win.
        this.instance.menuNode = nonConfig;
        this.instance.viewModelStore = viewModelStore;
        return this.instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeInt(this.index);
        // Booleans are written as 1 or 0 to match the != 0 reads in the Parcel constructor.
        dest.writeInt(this.fromLayout ? 1 : 0);
        dest.writeInt(this.fragmentId);
        dest.writeInt(this.containerId);
        dest.writeString(this.tag);
        dest.writeInt(this.retainInstance ? 1 : 0);
        dest.writeInt(this.detached ? 1 : 0);
        dest.writeBundle(this.arguments);
        dest.writeInt(this.hidden ? 1 : 0);
        dest.writeBundle(this.savedState);
    }
}
