/*
 * Parcelable creator that rebuilds StickyTab saved state from a Parcel and sizes arrays of it.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.product.productplus.stickytab.StickyTab;

public final class StickyTabSavedStateCreator implements Parcelable.Creator<StickyTab.SavedState> {

    @Override
    public final StickyTab.SavedState createFromParcel(Parcel in) {
        return new StickyTab.SavedState(in);
    }

    @Override
    public final StickyTab.SavedState[] newArray(int size) {
        return new StickyTab.SavedState[size];
    }
}
