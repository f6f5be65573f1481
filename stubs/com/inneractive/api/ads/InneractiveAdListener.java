/*
 * Stand-in for the Inneractive ad SDK (an ad service): the listener of an ad view.
 */
package com.inneractive.api.ads;

public interface InneractiveAdListener {
	void onIaAdClicked();
	void onIaAdExpand();
	void onIaAdExpandClosed();
	void onIaAdFailed();
	void onIaAdReceived();
	void onIaAdResize();
	void onIaAdResizeClosed();
	void onIaDefaultAdReceived();
	void onIaDismissScreen();
}
