/*
 * Rebuilds CirclePageIndicator.SavedState from a parcel when Android restores saved view state,
 * and supplies typed arrays of it.
 */
package ui.pager;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvevia.view.ViewPager.CirclePageIndicator;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The second constructor argument is always null here.
        return new CirclePageIndicator.SavedState(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        // Array of the requested size with every slot null.
        return new CirclePageIndicator.SavedState[size];
    }
}
