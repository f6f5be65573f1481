/*
 * Implemented by anything that can open the side menu on request.
 */
package com.devspark.sidenavigation.lib;

public interface ISideMenuOpenable {
	void openSideMenu();
}
