/*
 * Parcelable snapshot of primary and secondary item states, item ids, the selected index and a
 * count, written and read back in one fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState implements android.os.Parcelable {

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    /**
     * Stays -1 unless assigned or read from a parcel.
     */
    public int selectedIndex = -1;
    public int[] itemIds;
    public int count;
    public FragmentState[] primaryItems;
    public SecondaryItemState[] secondaryItems;

    public SavedState() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order alone
     * would scramble the restored state.
     */
    public SavedState(Parcel in) {
        primaryItems = in.createTypedArray(FragmentState.CREATOR);
        itemIds = in.createIntArray();
        secondaryItems = in.createTypedArray(SecondaryItemState.CREATOR);
        selectedIndex = in.readInt();
        count = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(primaryItems, flags);
        dest.writeIntArray(itemIds);
        dest.writeTypedArray(secondaryItems, flags);
        dest.writeInt(selectedIndex);
        dest.writeInt(count);
    }

}
