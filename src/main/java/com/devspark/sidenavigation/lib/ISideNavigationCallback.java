/*
 * Receives the id, list position and view of a clicked navigation item.
 */
package com.devspark.sidenavigation.lib;

import android.view.View;

public interface ISideNavigationCallback {
	void onSideNavigationItemClick(int itemId, int position, View view);
}
