/*
 * Holds the page indicator's saved state as a nested BaseSavedState. writeToParcel writes the
 * superclass state first and then the current page as one int, and the constructor reads both back
 * in that same order.
 */
package com.dorvevia.view.ViewPager;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import ui.pager.SavedStateCreator;

/**
 * The page indicator's saved state: the current page, rebuilt by SavedStateCreator.
 */
public class CirclePageIndicator {

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public int currentPage;

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}
