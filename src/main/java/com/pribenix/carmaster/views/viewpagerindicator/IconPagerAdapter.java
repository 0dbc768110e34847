/*
 * Supplies a page count and, for each page index, an icon resource id.
 */
package com.pribenix.carmaster.views.viewpagerindicator;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
