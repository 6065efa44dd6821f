/*
 * Adds no members to ViewPager's page change listener; it only gives that interface a local name.
 */
package ui.pager;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
