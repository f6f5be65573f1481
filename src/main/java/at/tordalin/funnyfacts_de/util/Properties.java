/*
 * Four distinct integer constants, 0 through 3, named MENU, FAV, SHARE and FOLLOW.
 */
package at.tordalin.funnyfacts_de.util;

public class Properties {
	
	public static final int MENU = 0;
	public static final int FAV = 1;
	public static final int SHARE = 2;
	public static final int FOLLOW = 3;
	
}
