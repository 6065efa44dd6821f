/*
 * Checks that CirclePageIndicator.SavedState keeps its current page through a Parcel round trip,
 * read back both by SavedStateCreator and by SavedState.CREATOR.
 */
package ui.pager;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.dorvevia.view.ViewPager.CirclePageIndicator.SavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateCreatorTest {

    @Test
    public void savedStateKeepsCurrentPageThroughParcel() {
        Parcel empty = Parcel.obtain();
        // A parcel holding only a null parcelable is the input from which the creator builds a
        // blank state to fill.
        empty.writeParcelable(null, 0);
        empty.setDataPosition(0);
        SavedState state = (SavedState) new SavedStateCreator().createFromParcel(empty);
        state.currentPage = 3;

        // BaseSavedState writes a state-type int after the superstate; the page follows it.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(3, ((SavedState) new SavedStateCreator().createFromParcel(parcel)).currentPage);
        // Rewinds so that CREATOR reads the very same bytes.
        parcel.setDataPosition(0);
        assertEquals(3, ((SavedState) SavedState.CREATOR.createFromParcel(parcel)).currentPage);
        // Hands both parcels back to the pool.
        empty.recycle();
        parcel.recycle();
    }
}
